package unnamed

/**
 * One row of the expanded candidate panel (MainBoard, drawn by CandidateColumnContent): its
 * candidates, the sum of their widths ([CandidatePanelMetrics.content]), by which each cell's width is
 * divided to get its weight, and its id: 1000 for the first row, which leaves room for the keys in
 * the panel's corner.
 */
class CandidateRow(
    @JvmField val candidates: ArrayList<Candidate>,
    @JvmField val totalWeight: Float,
    @JvmField val id: Long,
)
