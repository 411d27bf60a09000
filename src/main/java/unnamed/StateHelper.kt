/*
 * Bridges CandidateBarKt to Compose's Updater and picks key colours as packed Longs from dark mode
 * and high contrast, using KeyColors for outlines and ContrastColors or StandardColors for fills.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

/** Node updates and key colours for CandidateBarKt. */
object StateHelper {
    /** Sets a node property, as a layout's update block does: only when inserting or changed. */
    @JvmStatic
    fun <T, V> update(block: T.(V) -> Unit, composer: Composer, value: V) {
        Updater<T>(composer).set(value, block)
    }

    /** A key's outline: black or white in high contrast, none otherwise. */
    @JvmStatic
    fun borderColor(darkMode: Boolean, highContrast: Boolean): Long = when {
        // With high contrast off the outline is clear in both themes; dark mode matters only in
        // high contrast.
        !highContrast -> KeyColors.CLEAR
        darkMode -> KeyColors.WHITE
        else -> KeyColors.BLACK
    }

    /** A key's fill; the pressed shade while it is swiped or pressed. */
    @JvmStatic
    fun backgroundColor(darkMode: Boolean, highContrast: Boolean, swiping: Boolean, pressed: Boolean): Long {
        // Swiping counts as pressed. Example: high contrast off, dark mode on and swiping gives
        // StandardColors.DARK_PRESSED.
        val active = swiping || pressed
        return if (highContrast) {
            if (darkMode) {
                if (active) ContrastColors.DARK_PRESSED else ContrastColors.DARK_KEY
            } else {
                if (active) ContrastColors.LIGHT_PRESSED else ContrastColors.LIGHT_KEY
            }
        } else {
            if (darkMode) {
                if (active) StandardColors.DARK_PRESSED else StandardColors.DARK_KEY
            } else {
                if (active) StandardColors.LIGHT_PRESSED else StandardColors.LIGHT_KEY
            }
        }
    }
}
