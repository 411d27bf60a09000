/*
 * Supplies the normal-contrast key fills, pressed shades and backgrounds for light and dark
 * themes, plus the popup highlight, all as Long values; StateHelper.backgroundColor chooses among
 * the key and pressed entries.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/**
 * The keyboard's colours with the high-contrast setting off, and the highlight of a popup's
 * selected cell in either setting, as packed Compose colours.
 */
object StandardColors {
    @JvmField
    val LIGHT_BACKGROUND: Long = Color(0xFFD3D6DC).value.toLong()

    @JvmField
    val LIGHT_KEY: Long = Color(0xFFFFFFFF).value.toLong()

    @JvmField
    val LIGHT_PRESSED: Long = Color(0xFFBFC3CA).value.toLong()

    @JvmField
    val DARK_BACKGROUND: Long = Color(0xFF2A2A2C).value.toLong()

    @JvmField
    val DARK_KEY: Long = Color(0xFF5C5C60).value.toLong()

    @JvmField
    val DARK_PRESSED: Long = Color(0xFF3F3F42).value.toLong()

    /** The selected cell of a popup; text on it is light. */
    @JvmField
    val HIGHLIGHT: Long = Color(0xFF0A84FF).value.toLong()
}
