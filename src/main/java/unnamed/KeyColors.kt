/*
 * Holds the packed colours that keys draw with. It picks a key's border and face from the
 * dark-mode, high-contrast and pressed flags, taking the face tones from HighContrastColors or
 * StandardColors.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/**
 * The keys' ink and outline colours, as packed Compose colours (a Color's value), and the choice of
 * a key's border and face colour that every key makes the same way.
 */
object KeyColors {
    @JvmField
    val WHITE: Long = Color.White.value.toLong()

    @JvmField
    val BLACK: Long = Color.Black.value.toLong()

    @JvmField
    val CLEAR: Long = Color.Transparent.value.toLong()

    /** A faint line on light surfaces. */
    @JvmField
    val SOFT_BLACK: Long = Color(0x33000000).value.toLong()

    /** A faint line on dark surfaces. */
    @JvmField
    val SOFT_WHITE: Long = Color(0x4DFFFFFF).value.toLong()

    /** The outline shows only in high contrast: white on dark, black on light. */
    @JvmStatic
    fun keyBorderColor(isDarkMode: Boolean, isHighContrast: Boolean): Long =
        if (isHighContrast) (if (isDarkMode) WHITE else BLACK) else CLEAR

    /**
     * The key face. A pressed key is darker, unless a preview of the key is shown instead
     * (previewed).
     */
    @JvmStatic
    fun keyBackgroundColor(isDarkMode: Boolean, isHighContrast: Boolean, previewed: Boolean, isPressed: Boolean): Long {
        // A previewed key keeps its resting face even while pressed. ExpandingKey passes previewed
        // false and pressed true to tint the picked popup cell.
        val pressed = isPressed && !previewed
        return if (isHighContrast) {
            if (isDarkMode) {
                // For example, dark mode, high contrast, pressed and not previewed gives
                // DARK_PRESSED; the same flags without high contrast give
                // StandardColors.DARK_PRESSED.
                if (pressed) HighContrastColors.DARK_PRESSED else HighContrastColors.DARK_KEY
            } else {
                if (pressed) HighContrastColors.LIGHT_PRESSED else HighContrastColors.LIGHT_KEY
            }
        } else {
            if (isDarkMode) {
                if (pressed) StandardColors.DARK_PRESSED else StandardColors.DARK_KEY
            } else {
                if (pressed) StandardColors.LIGHT_PRESSED else StandardColors.LIGHT_KEY
            }
        }
    }
}
