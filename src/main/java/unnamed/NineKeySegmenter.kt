package unnamed

/** Splits typed keys into syllables; its syllable map (keys to syllable) is read from the lexicon's nine_key_syllable_table. */
object NineKeySegmenter {
    @JvmField
    val syllables: Lazy<Map<String, String>> = lazy { SyllableTables.read("nine_key_syllable_table") }
}
