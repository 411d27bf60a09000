/*
 * Splits typed keys into possible syllable readings through the shared readSyllables routine. It
 * passes the letter test, the syllable map, the six-letter limit and the cap of sixteen readings
 * per position. exactSpelling rejects input longer than six keys or holding a non-letter before it
 * looks up the joined key text, so only pure-letter strings reach the map.
 */
package unnamed

/** Splits typed keys into syllables; its syllable map (keys to syllable) is read from the lexicon's syllable_table. */
object Segmenter {
    /**
     * Loaded on first use. If the read throws, the exception reaches that caller, and the next
     * access tries the read again.
     */
    @JvmField
    val syllables: Lazy<Map<String, String>> = lazy { SyllableTables.read("syllable_table") }

    /** No Jyutping syllable is spelled with more than six letters. */
    private const val LONGEST = 6

    /** The most readings kept from each position, so that a long input stays cheap. */
    private const val KEPT = 16

    /**
     * The ways of reading the letters of [keys] as syllables from the start. A syllable never spans
     * a key that is not a letter: a separator or a tone key ends the syllable before it, so
     * "si'kfaan" reads only [si]. Each reading goes on while a syllable follows, so it ends at the
     * last letter or where no syllable starts; readings that cover more letters come first, then
     * those with fewer syllables. "neihou" gives [nei hou], [nei ho], [ne]. No syllable at the start
     * gives none.
     */
    fun split(keys: List<InputKey>): List<List<Syllable>> =
        readSyllables(keys, { it.isLetter }, syllables.value, LONGEST, KEPT, ::Syllable) { it.keys.size }

    /** The syllable that [keys] spell as a whole, or null when they spell none. */
    fun exactSpelling(keys: List<InputKey>): String? =
        if (keys.size > LONGEST || !keys.all { it.isLetter }) null else syllables.value[keys.joinToString("") { it.text }]
}
