package unnamed

/**
 * A candidate in the candidate bar: the word, its Jyutping, and the typed input it matches. mark is
 * the text shown for the input; id is the lexicon row, or the learned-word row for input memory.
 */
data class Candidate(
    val type: CandidateType = CandidateType.Cantonese,
    val word: String,
    val romanization: String,
    val input: String,
    val mark: String = input,
    val id: Long = 0,
    val note: String? = null,
)
