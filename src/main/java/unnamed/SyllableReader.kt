/*
 * Reads the spelling by memoized recursion over start positions. Each start tries every run up to
 * longest, keeps those found in map, and prefixes them to the readings from where they end.
 * Separator keys leave the spelling and are kept as boundaries that a syllable may touch but not
 * cross. isNineKey tests only the first character of a key's text.
 */
package unnamed

/**
 * The ways of reading [keys] as syllables from the start, as [Segmenter.split] reads Jyutping letters:
 * only the keys that [spells] take part, a key that does not (a separator) ends the syllable before
 * it; [map] gives the syllable that a run of keys (as text, at most [longest]) types, [make] makes
 * one from its keys and that syllable. Each reading goes on while a syllable follows; readings that
 * cover more keys come first, then those with fewer syllables; at most [kept] from each position.
 */
fun <S> readSyllables(
    keys: List<InputKey>, spells: (InputKey) -> Boolean, map: Map<String, String>, longest: Int, kept: Int,
    make: (List<InputKey>, String) -> S, length: (S) -> Int,
): List<List<S>> {
    val spelling = ArrayList<InputKey>()
    val boundaries = HashSet<Int>()
    for (key in keys) {
        if (spells(key)) spelling.add(key) else boundaries.add(spelling.size)
    }
    val text = spelling.joinToString("") { it.text }
    val order = compareByDescending<List<S>> { reading -> reading.sumOf(length) }.thenBy { it.size }
    val readings = HashMap<Int, List<List<S>>>()
    fun from(start: Int): List<List<S>> = readings.getOrPut(start) {
        val found = ArrayList<List<S>>()
        for (size in minOf(longest, text.length - start) downTo 1) {
            // Example: s, separator, i gives boundaries {1}, so "si" from 0 is skipped while "s"
            // and "i" stay.
            if ((start + 1 until start + size).any { it in boundaries }) continue
            val syllable = map[text.substring(start, start + size)] ?: continue
            val head = make(spelling.subList(start, start + size), syllable)
            val tails = from(start + size)
            // A syllable with nothing readable after it still ends a reading, so readings may stop
            // short; this is why coverage sorts first.
            if (tails.isEmpty()) found.add(listOf(head)) else tails.mapTo(found) { listOf(head) + it }
        }
        found.sortedWith(order).take(kept)
    }
    return from(0)
}

/** A digit key of the nine-key board, 2 to 9, that types the letters [KeyCodes.nineKey] puts on it. */
val InputKey.isNineKey: Boolean
    get() = text[0] in '2'..'9'
