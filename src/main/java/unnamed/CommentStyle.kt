/*
 * Three comment placements, each with a fixed Int code; all lists them in declaration order.
 */
package unnamed

/** Where a candidate's Jyutping is shown, stored as its value under comment_style. */
enum class CommentStyle(@JvmField val value: Int) {
    AboveCandidates(1),
    BelowCandidates(2),
    NoComments(3);

    companion object {
        @JvmField
        val all = entries
    }
}
