/*
 * Compares syllables by both keys and text, so equal text typed by different keys stays distinct;
 * toString gives only the text.
 */
package unnamed

/** A syllable found in the typed keys: the keys that type it and the Jyutping syllable (no tone) they stand for. */
class Syllable(@JvmField val keys: List<InputKey>, @JvmField val text: String) {
    override fun equals(other: Any?): Boolean = other is Syllable && keys == other.keys && text == other.text

    override fun hashCode(): Int = keys.hashCode() * 31 + text.hashCode()

    override fun toString(): String = text
}
