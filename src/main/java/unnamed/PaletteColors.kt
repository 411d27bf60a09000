package unnamed

import androidx.compose.ui.graphics.Color

/** The keyboard's standard (not high-contrast) colours, as packed Compose Color values: those of [StandardColors], and the highlight of a popup's selected cell. */
object PaletteColors {
    @JvmField
    val LIGHT_BACKGROUND: Long = StandardColors.LIGHT_BACKGROUND

    @JvmField
    val DARK_BACKGROUND: Long = StandardColors.DARK_BACKGROUND

    @JvmField
    val LIGHT_KEY: Long = StandardColors.LIGHT_KEY

    @JvmField
    val DARK_KEY: Long = StandardColors.DARK_KEY

    @JvmField
    val LIGHT_PRESSED: Long = StandardColors.LIGHT_PRESSED

    @JvmField
    val DARK_PRESSED: Long = StandardColors.DARK_PRESSED

    /** The selected cell of a popup; text on it is light. */
    @JvmField
    val HIGHLIGHT: Long = Color(0xFF0A84FF).value.toLong()
}
