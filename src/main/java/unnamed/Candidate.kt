/*
 * Holds a candidate's values plus the rules the bar uses to rank and merge it. compareTo ranks by
 * keys consumed, then by lexicon row; entryKey identifies duplicates regardless of input; and
 * combine builds a two-word candidate. mark defaults to input only at construction, so withInput
 * keeps the old mark.
 */
package unnamed

/**
 * A candidate in the candidate bar: the word, its Jyutping, and the typed input it matches. mark is
 * the text shown for the input; id is the lexicon row, or the learned-word row for input memory.
 *
 * Candidates sort with the one that takes more of the typed keys first, then by lexicon row (the
 * lexicon lists the commoner entries first). A word found by several lookups is listed once, by its
 * [entryKey].
 */
data class Candidate(
    val type: CandidateType = CandidateType.Cantonese,
    val word: String,
    val romanization: String,
    val input: String,
    val mark: String = input,
    val id: Long = 0,
    val note: String? = null,
) : Comparable<Candidate> {

    /** The lexicon entry the candidate stands for, whatever keys it takes: its type, word and romanization. */
    val entryKey: Triple<CandidateType, String, String>
        get() = Triple(type, word, romanization)

    /** How many typed keys the candidate takes. */
    val consumedCount: Int
        get() = input.length

    /** The text to show for the typed keys when the candidate is first: its mark and how many keys it takes. */
    val match: CandidateMatch?
        get() = if (type == CandidateType.Cantonese) CandidateMatch(mark, consumedCount) else null

    /** The same candidate taking the typed keys [typed]. */
    fun withInput(typed: String): Candidate = copy(input = typed)

    /** This word followed by [next]: the two spellings and marks joined by a space, the inputs run together. */
    fun combine(next: Candidate): Candidate = Candidate(
        word = word + next.word,
        romanization = "$romanization ${next.romanization}",
        input = input + next.input,
        mark = "$mark ${next.mark}",
        id = COMBINED + id + next.id,
    )

    /**
     * The count is compared in reverse, so a candidate taking 6 keys sorts before one taking 3. On
     * a tie the comparison is 0, takeIf turns it into null, and the lower id wins; for example, id
     * 5 comes before id 12.
     */
    override fun compareTo(other: Candidate): Int =
        other.consumedCount.compareTo(consumedCount).takeIf { it != 0 } ?: id.compareTo(other.id)

    /**
     * Combining ids 10 and 25 gives 1_000_035. Because key count is compared first, the offset
     * only decides ties against candidates taking the same number of keys.
     */
    private companion object {
        /** Added to the id of a combined candidate, so that it sorts after the words found whole. */
        const val COMBINED = 1_000_000L
    }
}

/** The text the composing text shows for a candidate, and how many typed keys it covers. */
data class CandidateMatch(val text: String, val inputCount: Int)
