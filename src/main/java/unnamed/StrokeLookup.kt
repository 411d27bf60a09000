/*
 * Maps each typed key to a stroke number through byCharacter, then byVariant, and turns the
 * numbers into a string of LETTERS. It then runs a LIKE prefix query on stroke_table on
 * Dispatchers.IO, and ReverseLookup expands every word found into candidates carrying the typed
 * text.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The stroke reverse lookup's keys: the five strokes 一 丨 丿 丶 乛 (numbered 1 to 5) typed by their
 * letters h, s, p, n, z or on the stroke board's keys w, s, a, d, z.
 */
object StrokeLookup {
    @JvmField
    val byCharacter: Map<InputKey, Int> =
        mapOf(InputKey.KEY_H to 1, InputKey.KEY_S to 2, InputKey.KEY_P to 3, InputKey.KEY_N to 4, InputKey.KEY_Z to 5)

    @JvmField
    val byVariant: Map<InputKey, Int> =
        mapOf(InputKey.KEY_W to 1, InputKey.KEY_S to 2, InputKey.KEY_A to 3, InputKey.KEY_D to 4, InputKey.KEY_Z to 5)

    @JvmField
    val names: Map<Int, String> = mapOf(1 to "\u4e00", 2 to "\u4e28", 3 to "\u4e3f", 4 to "\u4e36", 5 to "\u4e5b")

    /** The letters under which stroke_table spells the strokes 1 to 5. */
    private const val LETTERS = "hspnz"

    /** The table holds each character's first five strokes at most. */
    private const val LONGEST = 5

    /**
     * The lexicon's entries of the characters whose strokes begin with the strokes of [keys], those
     * with fewer strokes first.
     */
    suspend fun lookupCandidates(keys: List<InputKey>): List<Candidate> {
        // Example: W, S, P give 1, 2, 3 and so "hsp"; a key in neither map makes getValue throw.
        val strokes = keys.map { LETTERS[(byCharacter[it] ?: byVariant.getValue(it)) - 1] }.joinToString("")
        val typed = keys.joinToString("") { it.text }
        return withContext(Dispatchers.IO) {
            // Input longer than LONGEST is cut before the % is added, so extra strokes do not
            // narrow the match.
            ReverseLookup.words("SELECT word FROM stroke_table WHERE stroke LIKE ? ORDER BY length(stroke), rowid;", strokes.take(LONGEST) + "%")
                .flatMap { ReverseLookup.expand(it, typed, typed) }
        }
    }
}
