package unnamed

/** Splits typed keys into syllables; its syllable map (keys to syllable) is read from the lexicon's syllable_table. */
object Segmenter {
    @JvmField
    val syllables: Lazy<Map<String, String>> = lazy { SyllableTables.read("syllable_table") }
}
