/*
 * Reads nine-key input as Pinyin syllables by handing readSyllables the keys, a nine-key predicate
 * and the syllable table.
 */
package unnamed

/** Splits typed keys into syllables; its syllable map (keys to syllable) is read from the lexicon's pinyin_nine_key_syllable_table. */
object PinyinNineKeySegmenter {
    /**
     * The table is read on the first access of split and then kept for the life of the object.
     */
    @JvmField
    val syllables: Lazy<Map<String, String>> = lazy { SyllableTables.read("pinyin_nine_key_syllable_table") }

    /** The ways of reading the digit keys of [keys] as Pinyin syllables typed on the nine-key board. */
    fun split(keys: List<InputKey>): List<List<PinyinSyllable>> =
        readSyllables(keys, { it.isNineKey }, syllables.value, 6, 16, ::pinyinSyllable) { it.text.length }
}
