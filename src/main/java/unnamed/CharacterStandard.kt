/*
 * Stored codes 1 to 5 name the standards. Only Mutilated changes text, through a new ICU
 * Traditional-Simplified transliterator on each format call; the others return the text as given.
 */
package unnamed

import android.icu.text.Transliterator

/** The character forms committed text is converted to, stored as its value under traditional_character_standard. */
enum class CharacterStandard(@JvmField val value: Int) {
    Preset(1),
    HongKong(2),
    Taiwan(3),
    Inherited(4),
    Mutilated(5);

    /** [text] in this standard's forms: simplified under [Mutilated], as the candidates are ([CandidateMerger]); kept otherwise. */
    fun format(text: String): String =
        if (this == Mutilated) Transliterator.getInstance("Traditional-Simplified").transliterate(text) else text

    companion object {
        @JvmField
        val all = entries
    }
}
