/*
 * Drives one press of a candidate key. On the first down it marks scrolling, clears the counters
 * and gives sound and haptic feedback, then reads move events for that pointer only. While
 * isGesture is true, a move scrolls the selection through the candidates; otherwise moves build up
 * a swipe that picks the primary's footer or header. Release commits one text and returns, and the
 * finally block resets every state passed in.
 */
package unnamed

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import kotlin.math.abs
import kotlin.math.min
import org.lorvito.lorvito.LorvitoInputMethodService

/**
 * Follows one pointer from its first change until release or loss, and commits at most one text on
 * release.
 */
internal suspend fun AwaitPointerEventScope.popupKeyGesture(
    inputMethod: LorvitoInputMethodService,
    view: View,
    candidateState: KeyGroup,
    pendingCommit: InputKey?,
    direction: ShapeKind,
    densityProvider: Density,
    fastThreshold: Float,
    slowThreshold: Float,
    isScrolling: MutableState<Boolean>,
    scrollOffset: MutableFloatState,
    pointerCount: MutableIntState,
    highlightedText: MutableState<String?>,
    isGesture: MutableState<Boolean>,
    candidateIndex: MutableIntState,
    settings: State<CharacterStandard>,
    accumulatedScroll: MutableFloatState,
    sizeState: State<DpSize>
) {
    // first supplies the swipe texts and the plain-tap text, while candidates is indexed only by
    // the gesture branch.
    val first = candidateState.primary
    val candidates = candidateState.members
    // Only this pointer's id is followed; changes from other pointers are ignored.
    val startEvent = awaitFirstDown()
    // isScrolling stays true for the whole loop and is cleared only in finally.
    isScrolling.value = true
    scrollOffset.value = 0f
    pointerCount.value = 0
    // Feedback is given on the down rather than on commit, so a press whose pointer is lost still
    // clicks.
    inputMethod.audioFeedback(SoundEffect.Input)
    view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
    try {
        do {
            // Each pass waits for the next Main-pass event, and the loop ends only through break,
            // return or cancellation.
            val event = awaitPointerEvent(PointerEventPass.Main)
            val change = event.changes.firstOrNull { it.id == startEvent.id }
            // The tracked pointer is gone without a release, so nothing is committed and the
            // finally block resets the state.
            if (change == null) break
            if (!change.changedToUp()) {
                val newSignal = change.positionChange().packedValue
                // A move of zero on both axes packs to 0L and is skipped without being consumed.
                if (newSignal != 0L) {
                    // Consuming the move keeps other pointer handlers, such as scroll containers,
                    // from acting on it too.
                    change.consume()
                    if (isGesture.value) {
                        // In Compose's packed Offset the high half is x and the low half is y, so
                        // this branch follows x movement and the swipe branch below follows y
                        // movement.
                        val isScrollUp = direction.isForward()
                        // The packed delta holds float bits, the high 32 bits here and the low 32
                        // bits below; the sign is flipped unless the direction is forward.
                        var dy = newSignal shr 32
                        val delta = if (isScrollUp) Float.fromBits(dy.toInt()) else -Float.fromBits(dy.toInt())
                        // accumulatedScroll holds the total travel since the down and is reset
                        // only in finally.
                        accumulatedScroll.value += delta
                        val packedSize = SizeValues.packed(sizeState)
                        // One candidate's span in pixels is the high half of the packed size times
                        // the density: 40 at density 2.5 gives 100.
                        val candidateHeight = Float.fromBits((packedSize shr 32).toInt()) * densityProvider.density
                        // Until half a candidate height has been scrolled, the first candidate
                        // stays selected.
                        if (accumulatedScroll.value < candidateHeight / 2f) {
                            if (candidateIndex.value != 0) {
                                candidateIndex.value = 0
                            }
                        } else {
                            val maxIdx = candidates.size - 1
                            // The cell under the finger: with 5 candidates, height 40 and a total
                            // of 100, (200 - 100) / 40 + 0.5 = 3, giving index 5 - 3 = 2. A total
                            // past the last cell gives 5 or more, which is clamped to 4.
                            val derivedIdx = candidates.size - ((candidates.size * candidateHeight - accumulatedScroll.value) / candidateHeight + 0.5f).toInt()
                            // With no candidates, maxIdx is -1, so coerced becomes -1 and the
                            // release commits nothing.
                            val coerced = min(maxIdx, maxOf(0, derivedIdx))
                            if (candidateIndex.value != coerced) {
                                candidateIndex.value = coerced
                            }
                        }
                    } else if (highlightedText.value == null) {
                        val newOffset = Float.fromBits((newSignal and 0xffffffffL).toInt())
                        // scrollOffset keeps the signed total, so moves in opposite directions
                        // cancel each other.
                        scrollOffset.value += newOffset
                        // A pointer count above one switches to the fast threshold.
                        val threshold = if (pointerCount.value > 1) fastThreshold else slowThreshold
                        // With a slow threshold of 20, moves of -8, -9 and -5 reach -22, which
                        // passes abs and picks header first.
                        if (abs(scrollOffset.value) > threshold) {
                            // Prefers the text for the swipe's sign and falls back to the other
                            // side's text. If both are null it stays null, so the check runs again
                            // on later moves.
                            highlightedText.value =
                                if (scrollOffset.value > 0f) first.footer ?: first.header
                                else first.header ?: first.footer
                        }
                    }
                }
            } else {
                // Commit priority is the gesture-selected candidate, then the swipe text, then
                // pendingCommit, then the first candidate's text.
                val highlighted = highlightedText.value
                if (isGesture.value) {
                    // getOrNull gives null for -1 or an index past the end, so such a release
                    // commits nothing and still returns.
                    val centerEntry = candidates.getOrNull(candidateIndex.value)
                    if (centerEntry != null) {
                        // Every text committed through inputText is passed through the
                        // CharacterStandard current at release.
                        inputMethod.inputText(settings.value.format(centerEntry.text))
                    }
                } else if (highlighted != null) {
                    inputMethod.inputText(settings.value.format(highlighted))
                } else if (pendingCommit != null) {
                    // pendingCommit is handled as a key press rather than formatted as text.
                    inputMethod.handlePress(pendingCommit)
                } else {
                    inputMethod.inputText(settings.value.format(first.text))
                }
                // Returning runs the finally block before the caller resumes.
                return
            }
        } while (true)
    } finally {
        // Runs on release, pointer loss and cancellation alike, so no scroll, gesture or highlight
        // state outlives this call.
        candidateIndex.value = 0
        accumulatedScroll.value = 0f
        highlightedText.value = null
        scrollOffset.value = 0f
        pointerCount.value = 0
        isGesture.value = false
        isScrolling.value = false
    }
}
