package unnamed

import androidx.compose.ui.graphics.Color

/** The keyboard's standard (not high-contrast) colours, as packed Compose Color values. */
object PaletteColors {
    @JvmField
    val LIGHT_BACKGROUND: Long = Color(0xFFF2F2F5).value.toLong()

    @JvmField
    val DARK_BACKGROUND: Long = Color(0xFF3A3A3C).value.toLong()

    @JvmField
    val LIGHT_KEY: Long = Color(0xFFFFFFFF).value.toLong()

    @JvmField
    val DARK_KEY: Long = Color(0xFF636366).value.toLong()

    @JvmField
    val LIGHT_PRESSED: Long = Color(0xFFC7CAD1).value.toLong()

    @JvmField
    val DARK_PRESSED: Long = Color(0xFF48484A).value.toLong()

    /** The selected cell of a popup; text on it is light. */
    @JvmField
    val HIGHLIGHT: Long = Color(0xFF0A84FF).value.toLong()
}
