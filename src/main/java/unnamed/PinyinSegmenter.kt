package unnamed

/** Splits typed keys into syllables; its syllable map (keys to syllable) is read from the lexicon's pinyin_syllable_table. */
object PinyinSegmenter {
    @JvmField
    val syllables: Lazy<Map<String, String>> = lazy { SyllableTables.read("pinyin_syllable_table") }

    /** No Pinyin syllable is spelled with more than six letters (zhuang). */
    private const val LONGEST = 6

    /** The most readings kept from each position. */
    private const val KEPT = 16

    /**
     * The ways of reading the letters of [keys] (all of a to z: v types ü) as Pinyin syllables from
     * the start, as [Segmenter.split] reads Jyutping: a separator ends a syllable, readings that cover
     * more letters come first, then those with fewer syllables. "nihao" gives [ni hao], [ni ha], [ni].
     * Each syllable's code is its keys' [KeyCodes.encode].
     */
    fun split(keys: List<InputKey>): List<List<PinyinSyllable>> {
        val letters = ArrayList<InputKey>()
        val boundaries = HashSet<Int>()
        for (key in keys) {
            if (key.text[0] in 'a'..'z') letters.add(key) else boundaries.add(letters.size)
        }
        val text = letters.joinToString("") { it.text }
        val map = syllables.value
        val readings = HashMap<Int, List<List<PinyinSyllable>>>()
        fun from(start: Int): List<List<PinyinSyllable>> = readings.getOrPut(start) {
            val found = ArrayList<List<PinyinSyllable>>()
            for (length in minOf(LONGEST, text.length - start) downTo 1) {
                if ((start + 1 until start + length).any { it in boundaries }) continue
                val syllable = map[text.substring(start, start + length)] ?: continue
                val head = PinyinSyllable().apply {
                    code = KeyCodes.encode(letters.subList(start, start + length))
                    this.text = syllable
                    alternatives = ArrayList<String>()
                }
                val tails = from(start + length)
                if (tails.isEmpty()) found.add(listOf(head)) else tails.mapTo(found) { listOf(head) + it }
            }
            found.sortedWith(ORDER).take(KEPT)
        }
        return from(0)
    }

    private val ORDER: Comparator<List<PinyinSyllable>> =
        compareByDescending<List<PinyinSyllable>> { scheme -> scheme.sumOf { it.text.length } }.thenBy { it.size }
}
