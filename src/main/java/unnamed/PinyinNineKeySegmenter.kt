package unnamed

/** Splits typed keys into syllables; its syllable map (keys to syllable) is read from the lexicon's pinyin_nine_key_syllable_table. */
object PinyinNineKeySegmenter {
    @JvmField
    val syllables: Lazy<Map<String, String>> = lazy { SyllableTables.read("pinyin_nine_key_syllable_table") }
}
