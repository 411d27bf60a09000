/*
 * Reads letter keys as Pinyin syllables. split hands readSyllables a predicate that accepts a key
 * whose first character is a to z, together with the syllable table, and pinyinSyllable builds
 * each result from its keys and text.
 */
package unnamed

/** Splits typed keys into syllables; its syllable map (keys to syllable) is read from the lexicon's pinyin_syllable_table. */
object PinyinSegmenter {
    /**
     * The table is loaded on first access and reused by every later split.
     */
    @JvmField
    val syllables: Lazy<Map<String, String>> = lazy { SyllableTables.read("pinyin_syllable_table") }

    /**
     * The ways of reading the letters of [keys] (all of a to z: v types ü) as Pinyin syllables, as
     * [readSyllables] reads them: "nihao" gives [ni hao], [ni ha], [ni]. Each syllable's code is its
     * keys' [KeyCodes.encode]. No Pinyin syllable is spelled with more than six letters (zhuang).
     */
    fun split(keys: List<InputKey>): List<List<PinyinSyllable>> =
        readSyllables(keys, { it.text[0] in 'a'..'z' }, syllables.value, 6, 16, ::pinyinSyllable) { it.text.length }
}

/** The Pinyin syllable [text] typed by [keys]. */
fun pinyinSyllable(keys: List<InputKey>, text: String): PinyinSyllable = PinyinSyllable().apply {
    code = KeyCodes.encode(keys)
    this.text = text
    // Each syllable starts with an empty, mutable list of alternatives rather than null.
    alternatives = ArrayList<String>()
}
