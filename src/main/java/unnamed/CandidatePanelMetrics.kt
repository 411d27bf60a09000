/*
 * Pure estimates and a thin divider wrapper, with no layout measurement: widths come from
 * character counts alone.
 */
package unnamed

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The expanded candidate panel's measures (CandidateColumnContent): a cell's width and the row divider. */
object CandidatePanelMetrics {
    /**
     * The width in dp a candidate's cell needs, its weight in its row: the wider of its word (20 sp
     * characters) and its Jyutping (12 sp letters), and the cell's margins.
     */
    @JvmStatic
    fun content(candidate: Candidate): Float {
        // Counts code points, so a character outside the BMP counts once, while the Jyutping uses
        // its UTF-16 length.
        val word = candidate.word.codePointCount(0, candidate.word.length) * 20f
        val romanization = candidate.romanization.length * 7f
        // For example, a 2-character word with Jyutping "nei5 hou2" gives max(40, 63) + 24 = 87.
        return maxOf(word, romanization) + 24f
    }

    /** A horizontal line [thickness] dp thick in the packed colour [color] (see [packedKeyColor]). */
    @JvmStatic
    @Composable
    fun divider(modifier: Modifier = Modifier, thickness: Float, color: Long) {
        HorizontalDivider(modifier, thickness.dp, packedKeyColor(color))
    }
}
