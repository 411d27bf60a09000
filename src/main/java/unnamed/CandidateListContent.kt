/*
 * Fills a lazy row from three states read when the row content is built: the candidate list, a
 * reset counter and a version counter. Each item shows a CandidateCell whose comment placement
 * comes from the service's toolbar style flow. A tap plays the click sound, vibrates and commits
 * that candidate. All six fields must be set before invoke.
 */
package unnamed

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.lorvito.lorvito.LorvitoInputMethodService

/**
 * The items of the candidate strip (DefaultPointerIcon.CandidateBar): one cell per candidate of the
 * service, showing its word and its Jyutping as the comment style says; a tap commits it. The items
 * are keyed by the reset trigger and the candidate version as well as their place, so a new list of
 * candidates gets new cells.
 */
class CandidateListContent : (LazyListScope) -> Unit {
    lateinit var resetState: State<Long>
    lateinit var versionState: State<Long>
    lateinit var service: LorvitoInputMethodService
    lateinit var view: View
    lateinit var candidateState: State<List<Candidate>>
    lateinit var darkModeState: State<Boolean>

    override fun invoke(scope: LazyListScope) {
        // The list is read once here and every item's click uses this same list, so index always
        // points into the list that built the item.
        val candidates = candidateState.value
        val reset = resetState.value
        val version = versionState.value
        // Keys combine both counters and the index; for example, reset 2, version 7 and index 0
        // give "2:7:0". Changing either counter changes every key, so old cells and their
        // remembered state are dropped.
        scope.items(candidates.size, key = { index -> "$reset:$version:$index" }) { index ->
            val commentStyle by service.toolbarStyle().collectAsState()
            CandidateCell(candidates[index], darkModeState.value, commentStyle) {
                service.audioFeedback(SoundEffect.Click)
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                service.selectCandidate(candidates[index])
            }
        }
    }
}

/** A candidate's word, with its Jyutping above or below as [commentStyle] says, or none. */
@Composable
private fun CandidateCell(candidate: Candidate, isDarkMode: Boolean, commentStyle: CommentStyle, onSelect: () -> Unit) {
    val ink = packedKeyColor(if (isDarkMode) KeyColors.WHITE else KeyColors.BLACK)
    // Only Cantonese candidates with non-blank Jyutping get a comment line; emoji and symbols show
    // the word alone.
    val comment = candidate.romanization.takeIf { candidate.type == CandidateType.Cantonese && it.isNotBlank() }
    // clickable comes before padding, so the 10 dp side margins also take taps. A null indication
    // means there is no ripple.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .clickable(remember { MutableInteractionSource() }, null, onClick = onSelect)
            .padding(horizontal = 10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (comment != null && commentStyle == CommentStyle.AboveCandidates) Text(comment, color = ink, fontSize = 12.sp)
        Text(candidate.word, color = ink, fontSize = 20.sp)
        if (comment != null && commentStyle == CommentStyle.BelowCandidates) Text(comment, color = ink, fontSize = 12.sp)
    }
}
