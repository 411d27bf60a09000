/*
 * Tracks one press of the reverse-lookup key as an explicit coroutine state machine over an
 * AwaitPointerEventScope. The first down marks the key active, zeroes progress and plays sound and
 * haptic feedback. After that the machine waits for pointer batches and follows only the change
 * whose id matches that down. While expanded is true, horizontal drag adds to progress, and
 * progress, the key's width and the number of candidate types choose stepIndex. Release calls
 * service.handlePress with the highlighted type, SEPARATOR or null. Release, a lost pointer or any
 * exception resets stepIndex, progress, expanded and isActive, and the scope, down change and
 * resume label live in fields between suspensions.
 */
package unnamed

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.positionChange
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import org.lorvito.lorvito.LorvitoInputMethodService
import unnamed.GestureUtils.awaitEvent

/**
 * Resume points: label 0 awaits the first down, label 1 resumes with that down, and label 2
 * resumes with a pointer event batch.
 */
class ReverseLookupKeyGesture(
    @JvmField val service: LorvitoInputMethodService,
    @JvmField val view: View,
    @JvmField val isActive: MutableState<Boolean>,
    @JvmField val progress: MutableFloatState,
    @JvmField val expanded: MutableState<Boolean>,
    @JvmField val stepIndex: MutableIntState,
    @JvmField val buffering: State<Boolean>,
    @JvmField val keySize: MutableState<Size>,
    continuation: Continuation<Any?>?
) : SuspendLambdaBase(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * Holds the down pointer across suspensions so later batches can be matched by its id.
     */
    @JvmField
    var repeatState: PointerInputChange? = null

    /**
     * Which resume point invokeSuspend enters next: 0 on a fresh copy, 1 while the first down is
     * awaited, 2 while a pointer batch is awaited. Any other value throws.
     */
    @JvmField
    var resumeLabel: Byte = 0

    /**
     * The AwaitPointerEventScope this copy runs in. create sets it, and every resume reads it back
     * from here, since locals do not outlive a suspension.
     */
    @JvmField
    var coroutineScope: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        value: Any?,
        continuation: Any?
    ): Any? {
        // Each call builds a fresh copy through create, so the resume label and tracked pointer of
        // an earlier gesture never carry over. The copy starts at label 0 with Unit as its result.
        val scope = value as AwaitPointerEventScope
        return (create(
            continuation as Continuation<Any?>?,
            scope
        ) as ReverseLookupKeyGesture).invokeSuspend(Unit)
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
        val buffering = this.buffering
        val keySize = this.keySize
        // The copy gets the same state objects as this instance, so its writes reach the very
        // states the caller passed in.
        val repeatJob = ReverseLookupKeyGesture(
            service,
            view,
            isActive,
            progress,
            expanded,
            stepIndex,
            buffering,
            keySize,
            completion as Continuation<Any?>?
        )
        // Stored as is; invokeSuspend casts it to AwaitPointerEventScope.
        repeatJob.coroutineScope = value
        return repeatJob
    }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineScope = this.coroutineScope as AwaitPointerEventScope
        val coroutine_suspended = COROUTINE_SUSPENDED
        val label = this.resumeLabel
        val view = this.view
        val isActive = this.isActive
        val expanded = this.expanded
        val service = this.service
        val progress = this.progress
        val stepIndex = this.stepIndex
        // For the rest of the gesture this is the down change; its id selects which change to
        // follow in each batch.
        val current: PointerInputChange?
        var event: Any? = null
        var awaitingEvent: Boolean
        when (label.toInt()) {
            0, 1 -> {
                val down: Any?
                if (label.toInt() != 0) {
                    // On label 1 the result is the down change that awaitFirstDown resumed with.
                    SuspendLambdaBase.throwOnFailure(result)
                    down = result
                } else {
                    SuspendLambdaBase.throwOnFailure(result)
                    this.coroutineScope = coroutineScope
                    // Set before awaiting so a resume arrives in the label-1 branch with the down
                    // event as its result.
                    this.resumeLabel = 1
                    // If a down is already available it comes back directly, and the code below
                    // runs in this same call.
                    down = GestureUtils.awaitFirstDown(coroutineScope, this)
                    if (down === coroutine_suspended) {
                        return coroutine_suspended
                    }
                }
                current = down as PointerInputChange
                // Press feedback fires once here; backspace itself is sent only on release.
                isActive.value = true
                progress.floatValue = 0.0f
                service.audioFeedback(SoundEffect.Input)
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                // With awaitingEvent true, the loop first waits for a pointer batch before looking
                // at any change.
                awaitingEvent = true
            }
            2 -> {
                // The down change saved before suspending, since the earlier call's locals are
                // gone.
                current = this.repeatState
                // A failed resume resets the shared state before rethrowing, so the key does not
                // stay shown as active.
                try {
                    SuspendLambdaBase.throwOnFailure(result)
                } catch (e: Throwable) {
                    stepIndex.intValue = 0
                    progress.floatValue = 0.0f
                    expanded.value = false
                    isActive.value = false
                    throw e
                }
                event = result
                awaitingEvent = false
            }
            else -> {
                // Any other label means invokeSuspend ran on an instance that was never started
                // through invoke.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }

        // Each pass either waits for a batch (awaitingEvent true) or handles the batch held in
        // event (false). A handled batch in which the pointer stays down sets awaitingEvent back
        // to true.
        while (true) {
            try {
                if (awaitingEvent) {
                    // Scope and down change go into fields because a suspension ends this call;
                    // the label-2 branch reads them back.
                    this.coroutineScope = coroutineScope
                    this.repeatState = current
                    this.resumeLabel = 2
                    // Label 2 is set first so a suspended wait resumes in the event branch.
                    event = coroutineScope.awaitEvent(PointerEventPass.Main, this)
                } else {
                    // Only the change with the down pointer's id is looked at. If it is missing
                    // from the batch, the gesture ends without a backspace.
                    val iterator = (event as PointerEvent).changes.iterator()
                    var candidate: Any? = null
                    do {
                        if (!iterator.hasNext()) {
                            candidate = null
                            break
                        }
                        candidate = iterator.next()
                    } while ((candidate as PointerInputChange).id != current!!.id)
                    val item = candidate as PointerInputChange?
                    if (item != null) {
                        // A pointer that is still down keeps the loop waiting, whether or not it
                        // moved.
                        if (!item.changedToUp()) {
                            val change = item.positionChange()
                            if (change != Offset.Zero) {
                                // Marks the moved change as consumed, so handlers that check
                                // consumption can skip it.
                                item.consume()
                                // With the popup closed, moves are consumed but change neither
                                // progress nor the step.
                                if (expanded.value as Boolean) {
                                    // Dragging while repeating moves the selected step.
                                    progress.floatValue = progress.floatValue + java.lang.Float.intBitsToFloat((change.packedValue shr 32).toInt())
                                    // Only the horizontal components are used, taken from the high
                                    // 32 bits of the packed values.
                                    val totalFraction = java.lang.Float.intBitsToFloat((CandidateBarKt.getPackedSize(keySize) shr 32).toInt())
                                    val deletionSize = CandidateBarKt.candidateTypes.size
                                    // Steps are chosen only with more than one type and a positive
                                    // width.
                                    if (deletionSize > 1 && totalFraction > 0.0f) {
                                        // Less than half a cell of drag selects the first step.
                                        // For example, with a width of 100, progress 49 gives
                                        // index 0.
                                        if (progress.floatValue < totalFraction / 2.0f) {
                                            if (stepIndex.intValue != 0) {
                                                stepIndex.intValue = 0
                                            }
                                        } else {
                                            // The cell under the finger: with 4 types and a width
                                            // of 100, progress 130 gives 4 - (270/100 + 0.5 → 3)
                                            // = 1. Past the last cell it is clamped to 3.
                                            val adjustedIndex = Math.min(
                                                deletionSize - 1,
                                                Math.max(
                                                    0,
                                                    deletionSize - ((deletionSize * totalFraction - progress.floatValue) / totalFraction + 0.5f).toInt()
                                                )
                                            )
                                            if (stepIndex.intValue != adjustedIndex) {
                                                stepIndex.intValue = adjustedIndex
                                            }
                                        }
                                    }
                                }
                            }
                            // continue skips the end-of-gesture check below and goes back to
                            // waiting for the next batch.
                            awaitingEvent = true
                            continue
                        }
                        // An index outside candidateTypes gives null through getOrNull.
                        if (expanded.value as Boolean) {
                            // A release with the popup open plays the press feedback a second time
                            // and then sends the highlighted type.
                            service.audioFeedback(SoundEffect.Input)
                            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                            service.handlePress(
                                CandidateBarKt.candidateTypes.getOrNull(stepIndex.intValue) as InputKey?
                            )
                        } else if (buffering.value as Boolean) {
                            // With the popup closed, release sends SEPARATOR while buffering is
                            // true and null otherwise.
                            service.handlePress(InputKey.SEPARATOR)
                        } else {
                            service.handlePress(null)
                        }
                    }
                }
            } catch (e: Throwable) {
                // Any failure, including cancellation, resets the shared state before rethrowing.
                stepIndex.intValue = 0
                progress.floatValue = 0.0f
                expanded.value = false
                isActive.value = false
                throw e
            }
            // Reached after a release or when the tracked pointer was missing from the batch.
            if (!awaitingEvent) {
                // The gesture has ended: reset the shared state.
                stepIndex.intValue = 0
                progress.floatValue = 0.0f
                expanded.value = false
                isActive.value = false
                return Unit
            }
            // A non-suspended result is the event itself, handled on the next iteration.
            if (event === coroutine_suspended) {
                return coroutine_suspended
            }
            // The batch came back without suspending, so the next pass handles it at once.
            awaitingEvent = false
        }
    }

}
