/*
 * Reads typed nine-key digits as Jyutping syllables, using a key-to-syllable map loaded from the
 * lexicon.
 */
package unnamed

/** Splits typed keys into syllables; its syllable map (keys to syllable) is read from the lexicon's nine_key_syllable_table. */
object NineKeySegmenter {
    /**
     * Loaded on first use only, so the table is read at the first split and then reused.
     */
    @JvmField
    val syllables: Lazy<Map<String, String>> = lazy { SyllableTables.read("nine_key_syllable_table") }

    /**
     * The ways of reading the digit keys of [keys] as Jyutping syllables typed on the nine-key board,
     * as [readSyllables] reads them: 6-3-4-4-6-8 gives [634 468] (nei hou) first. A syllable's text is
     * the one that the table gives its keys (of the syllables on the same keys, the vocabulary's
     * first); the lookups compare the keys.
     */
    fun split(keys: List<InputKey>): List<List<Syllable>> =
        readSyllables(keys, { it.isNineKey }, syllables.value, 6, 16, ::Syllable) { it.keys.size }
}
