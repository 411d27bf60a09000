/*
 * A single composable that draws one candidate as a clickable column. The caller supplies the
 * callbacks, the dark mode flag and the comment style, and the cell keeps only its press state.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The expanded candidate panel's cell (CandidateColumnContent). */
object CandidatePanelCell {
    /**
     * A candidate's cell: its word, with its Jyutping above or below as [commentStyle] says, or
     * none; darker while pressed. A tap runs [onClick], a long press [onLongClick]. [time] is the
     * version of the candidate list: a new list gets a new press state.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @JvmStatic
    @Composable
    fun candidateCell(
        modifier: Modifier,
        time: Long,
        candidate: Candidate,
        commentStyle: CommentStyle,
        isDarkMode: Boolean,
        onClick: () -> Unit,
        onLongClick: () -> Unit,
    ) {
        // Keyed on time, so a new list version makes a fresh source; a press still held on an old
        // cell does not carry over to the cell that replaces it.
        val interactionSource = remember(time) { MutableInteractionSource() }
        // Drives the background below: transparent at rest, and the dark or light pressed colour
        // while a finger is down.
        val pressed by interactionSource.collectIsPressedAsState()
        val ink = packedKeyColor(if (isDarkMode) KeyColors.WHITE else KeyColors.BLACK)
        val background = when {
            !pressed -> Color.Transparent
            isDarkMode -> packedKeyColor(StandardColors.DARK_PRESSED)
            else -> packedKeyColor(StandardColors.LIGHT_PRESSED)
        }
        val comment = candidate.romanization.takeIf { candidate.type == CandidateType.Cantonese && it.isNotBlank() }
        // Order matters here. The background is drawn behind the click area, and the 2 dp vertical
        // padding sits inside both, so it is tinted and clickable. The library's long-press haptic
        // is off and the indication is null, so the only feedback comes from the background and
        // from whatever the callbacks do.
        Column(
            modifier
                .heightIn(min = 40.dp)
                .background(background, RoundedCornerShape(6.dp))
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onLongClick = onLongClick,
                    hapticFeedbackEnabled = false,
                    onClick = onClick,
                )
                .padding(vertical = 2.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (comment != null && commentStyle == CommentStyle.AboveCandidates) {
                Text(comment, color = ink, fontSize = 12.sp, maxLines = 1, softWrap = false)
            }
            // One line without wrapping, so a word wider than its cell is cut off rather than
            // pushed to a second line.
            Text(candidate.word, color = ink, fontSize = 20.sp, maxLines = 1, softWrap = false)
            if (comment != null && commentStyle == CommentStyle.BelowCandidates) {
                Text(comment, color = ink, fontSize = 12.sp, maxLines = 1, softWrap = false)
            }
        }
    }
}
