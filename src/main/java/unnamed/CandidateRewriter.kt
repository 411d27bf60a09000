/*
 * Both fields must be set before invoke. The result takes input.length keys; for example, "neihou"
 * gives 6.
 */
package unnamed

/**
 * Makes [candidate] take the whole typed [input], shown as typed: used when a word found for the
 * first keys also spells the keys after them.
 */
class CandidateRewriter : () -> Candidate {
    lateinit var candidate: Candidate
    lateinit var input: String

    override fun invoke(): Candidate = candidate.copy(input = input, mark = input)
}
