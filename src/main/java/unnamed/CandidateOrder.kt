/*
 * A stateless comparator whose kind picks one of two sort keys.
 */
package unnamed

/**
 * The orders the lexicon lookup sorts its matches in. Kinds 16 and 17 (matches after tone keys and
 * after separators) put those that take more typed keys first; kinds 18 and 19 (matches by
 * spelled syllables) keep the lexicon's order, commoner rows first. Both sorts are stable.
 */
class CandidateOrder(private val kind: Byte) : Comparator<Candidate> {
    /**
     * For kind 16, a candidate taking 4 keys against one taking 2 gives 2.compareTo(4) = -1, so it
     * comes first. Any kind other than 16 or 17 sorts by ascending id.
     */
    override fun compare(a: Candidate, b: Candidate): Int = when (kind.toInt()) {
        16, 17 -> b.consumedCount.compareTo(a.consumedCount)
        else -> a.id.compareTo(b.id)
    }
}
