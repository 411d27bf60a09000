/*
 * Pairs a key with its case; text() uppercases with Locale.ROOT unless the case is lowercased.
 */
package unnamed

import java.util.Locale

/** One typed key with the shift state it was typed in. */
data class KeyPress(val key: InputKey, val keyCase: LetterCase) {
    fun text(): String = if (keyCase == LetterCase.Lowercased) key.text else key.text.uppercase(Locale.ROOT)
}
