package unnamed

/** Splits typed keys into syllables; its syllable map (keys to syllable) is read from the lexicon's syllable_table. */
object Segmenter {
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
    fun split(keys: List<InputKey>): List<List<Syllable>> {
        val letters = ArrayList<InputKey>()
        // The letter positions at which a separator or tone key stood.
        val boundaries = HashSet<Int>()
        for (key in keys) {
            if (key.isLetter) letters.add(key) else boundaries.add(letters.size)
        }
        val text = letters.joinToString("") { it.text }
        val map = syllables.value
        val readings = HashMap<Int, List<List<Syllable>>>()
        fun from(start: Int): List<List<Syllable>> = readings.getOrPut(start) {
            val found = ArrayList<List<Syllable>>()
            for (length in minOf(LONGEST, text.length - start) downTo 1) {
                if ((start + 1 until start + length).any { it in boundaries }) continue
                val syllable = map[text.substring(start, start + length)] ?: continue
                val head = Syllable(letters.subList(start, start + length), syllable)
                val tails = from(start + length)
                if (tails.isEmpty()) found.add(listOf(head)) else tails.mapTo(found) { listOf(head) + it }
            }
            found.sortedWith(ORDER).take(KEPT)
        }
        return from(0)
    }

    /** The syllable that [keys] spell as a whole, or null when they spell none. */
    fun exactSpelling(keys: List<InputKey>): String? =
        if (keys.size > LONGEST || !keys.all { it.isLetter }) null else syllables.value[keys.joinToString("") { it.text }]

    private val ORDER: Comparator<List<Syllable>> =
        compareByDescending<List<Syllable>> { Schemes.inputLength(it) }.thenBy { it.size }
}
