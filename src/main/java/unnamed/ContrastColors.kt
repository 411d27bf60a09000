/*
 * Copies the six packed colours of HighContrastColors into static Java fields once, when the
 * object first loads: light and dark background, key and pressed-key colours.
 */
package unnamed

/** The keyboard's high-contrast colours, as packed Compose Color values: those of [HighContrastColors]. */
object ContrastColors {
    @JvmField
    val LIGHT_BACKGROUND: Long = HighContrastColors.LIGHT_BACKGROUND

    @JvmField
    val DARK_BACKGROUND: Long = HighContrastColors.DARK_BACKGROUND

    @JvmField
    val LIGHT_KEY: Long = HighContrastColors.LIGHT_KEY

    @JvmField
    val DARK_KEY: Long = HighContrastColors.DARK_KEY

    @JvmField
    val LIGHT_PRESSED: Long = HighContrastColors.LIGHT_PRESSED

    @JvmField
    val DARK_PRESSED: Long = HighContrastColors.DARK_PRESSED
}
