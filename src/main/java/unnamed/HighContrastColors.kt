/*
 * Fixed high-contrast key colours, each kept as a Compose Color's packed value in a Long so that
 * Java reads it as a plain field. KeyColors.keyBackgroundColor picks among them, and the pressed
 * key is darker in both modes.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/** The keyboard's colours with the high-contrast setting on, as packed Compose colours. */
object HighContrastColors {
    @JvmField
    val LIGHT_BACKGROUND: Long = Color(0xFFE0E0E0).value.toLong()

    @JvmField
    val LIGHT_KEY: Long = Color(0xFFFFFFFF).value.toLong()

    @JvmField
    val LIGHT_PRESSED: Long = Color(0xFFBDBDBD).value.toLong()

    @JvmField
    val DARK_BACKGROUND: Long = Color(0xFF000000).value.toLong()

    @JvmField
    val DARK_KEY: Long = Color(0xFF3A3A3A).value.toLong()

    @JvmField
    val DARK_PRESSED: Long = Color(0xFF1E1E1E).value.toLong()
}
