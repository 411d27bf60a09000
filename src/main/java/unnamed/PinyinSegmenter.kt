package unnamed

/** Splits typed keys into syllables; its syllable map (keys to syllable) is read from the lexicon's pinyin_syllable_table. */
object PinyinSegmenter {
    @JvmField
    val syllables: Lazy<Map<String, String>> = lazy { SyllableTables.read("pinyin_syllable_table") }
}
