package unnamed

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.lorvito.lorvito.LorvitoInputMethodService

/**
 * The items of the candidate strip (DefaultPointerIcon.CandidateBar): one cell per candidate of the
 * service, showing its word with its Jyutping where the comment style puts it; a tap commits it. The items are keyed by the reset trigger and the
 * candidate version as well as their place, so a new list of candidates gets new cells.
 */
class CandidateListContent : (LazyListScope) -> Unit {
    lateinit var resetState: State<Long>
    lateinit var versionState: State<Long>
    lateinit var service: LorvitoInputMethodService
    lateinit var view: View
    lateinit var candidateState: State<List<Candidate>>
    lateinit var darkModeState: State<Boolean>

    override fun invoke(scope: LazyListScope) {
        val candidates = candidateState.value
        val reset = resetState.value
        val version = versionState.value
        scope.items(candidates.size, key = { index -> "$reset:$version:$index" }) { index ->
            CandidateCell(candidates[index], darkModeState.value, service.toolbarStyle().collectAsState().value) {
                service.audioFeedback(SoundEffect.Click)
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                service.selectCandidate(candidates[index])
            }
        }
    }
}

@Composable
private fun CandidateCell(candidate: Candidate, isDarkMode: Boolean, comment: CommentStyle, onSelect: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .clickable(remember { MutableInteractionSource() }, null, onClick = onSelect)
            .padding(horizontal = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        val ink = packedKeyColor(if (isDarkMode) ColorSize.WHITE else ColorSize.BLACK)
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            if (comment == CommentStyle.AboveCandidates) Text(candidate.romanization, color = ink, fontSize = 11.sp)
            Text(candidate.word, color = ink, fontSize = 20.sp)
            if (comment == CommentStyle.BelowCandidates) Text(candidate.romanization, color = ink, fontSize = 11.sp)
        }
    }
}
