package unnamed

import android.view.HapticFeedbackConstants
import android.view.View

import org.lorvito.lorvito.LorvitoInputMethodService

/**
 * Resume points: label 0 awaits the first down, label 1 resumes with that down, and label 2
 * resumes with a pointer event batch.
 */
class BackspaceRepeatJob(
    @JvmField val service: LorvitoInputMethodService,
    @JvmField val view: View,
    @JvmField val isActive: FlowState,
    @JvmField val progress: FloatHolder,
    @JvmField val isRepeating: FlowState,
    @JvmField val stepIndex: IntHolder,
    @JvmField val isDeleting: FlowState,
    @JvmField val candidates: FlowState,
    continuation: TaskContinuation?
) : SuspendTask(2, continuation), CapturedStateFunction {

    /**
     * Holds the down pointer across suspensions so later batches can be matched by its id.
     */
    @JvmField
    var repeatState: Entry? = null

    @JvmField
    var resumeLabel: Byte = 0

    @JvmField
    var coroutineScope: TaskContinuation? = null

    override fun invoke(
        value: Any?,
        continuation: Any?
    ): Any? {
        val scope = value as TimedDensityScope
        return (create(
            continuation as TaskContinuation?,
            scope
        ) as BackspaceRepeatJob).runStep(UnitResult.INSTANCE)
    }

    override fun create(completion: TaskContinuation?, value: Any?): TaskContinuation {
        val isDeleting = this.isDeleting
        val candidates = this.candidates
        val repeatJob = BackspaceRepeatJob(
            service,
            view,
            isActive,
            progress,
            isRepeating,
            stepIndex,
            isDeleting,
            candidates,
            completion
        )
        // Stored as is; runStep casts it to TimedDensityScope.
        repeatJob.coroutineScope = value as TaskContinuation?
        return repeatJob
    }

    override fun runStep(result: Any?): Any? {
        val coroutineScope = this.coroutineScope as TimedDensityScope
        val coroutine_suspended = CoroutineState.COROUTINE_SUSPENDED
        val label = this.resumeLabel
        val view = this.view
        val isActive = this.isActive
        val isRepeating = this.isRepeating
        val service = this.service
        val progress = this.progress
        val stepIndex = this.stepIndex
        val current: Entry?
        var event: Any? = null
        var awaitingEvent: Boolean
        when (label.toInt()) {
            0, 1 -> {
                val down: Any?
                if (label.toInt() != 0) {
                    CommonUtils.throwOnFailure(result)
                    down = result
                } else {
                    CommonUtils.throwOnFailure(result)
                    this.coroutineScope = coroutineScope
                    // Set before awaiting so a resume arrives in the label-1 branch with the down
                    // event as its result.
                    this.resumeLabel = 1
                    down = GestureUtils.awaitFirstDown(coroutineScope, this, 2)
                    if (down === coroutine_suspended) {
                        return coroutine_suspended
                    }
                }
                current = down as Entry
                // Press feedback fires once here; backspace itself is sent only on release.
                isActive.value = true
                progress.setFloat(0.0f)
                service.triggerFeedback(RepeatSource.Input)
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                awaitingEvent = true
            }
            2 -> {
                current = this.repeatState
                // A failed resume resets the shared state before rethrowing, so the key does not
                // stay shown as active.
                try {
                    CommonUtils.throwOnFailure(result)
                } catch (e: Throwable) {
                    stepIndex.setInt(0)
                    progress.setFloat(0.0f)
                    isRepeating.value = false
                    isActive.value = false
                    throw e
                }
                event = result
                awaitingEvent = false
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }

        while (true) {
            try {
                if (awaitingEvent) {
                    this.coroutineScope = coroutineScope
                    this.repeatState = current
                    this.resumeLabel = 2
                    // Label 2 is set first so a suspended wait resumes in the event branch.
                    event = coroutineScope.awaitEvent(EventPass.Main, this)
                } else {
                    // Only the change with the down pointer's id is looked at. If it is missing
                    // from the batch, the gesture ends without a backspace.
                    val iterator = (event as PointerEventBatch).changes.iterator()
                    var candidate: Any? = null
                    do {
                        if (!iterator.hasNext()) {
                            candidate = null
                            break
                        }
                        candidate = iterator.next()
                    } while (!CommonUtils.sameId((candidate as Entry).id, current!!.id))
                    val item = candidate as Entry?
                    if (item != null) {
                        // A pointer that is still down keeps the loop waiting, whether or not it
                        // moved.
                        if (!Pointer.isReleased(item)) {
                            val change = Pointer.delta(item, false)
                            if (!PackedSize.isEqual(change, 0L)) {
                                item.consume()
                                if (isRepeating.value as Boolean) {
                                    // Dragging while repeating moves the selected step.
                                    progress.setFloat(progress.getFloat() + java.lang.Float.intBitsToFloat((change shr 32).toInt()))
                                    // Only the horizontal components are used, taken from the high
                                    // 32 bits of the packed values.
                                    val totalFraction = java.lang.Float.intBitsToFloat((CandidateBarKt.getPackedOffset(candidates) shr 32).toInt())
                                    val deletionSize = CandidateBarKt.candidateTypes.size
                                    // Steps are chosen only with more than one type and a positive
                                    // width.
                                    if (deletionSize > 1 && totalFraction > 0.0f) {
                                        if (progress.getFloat() < totalFraction / 2.0f) {
                                            if (stepIndex.getInt() != 0) {
                                                stepIndex.setInt(0)
                                            }
                                        } else {
                                            // With 4 types and a width of 100, progress 150 gives
                                            // 4 - (250/100 → 2) = 2. Beyond 300 the result is
                                            // clamped to 3.
                                            val adjustedIndex = Math.min(
                                                deletionSize - 1,
                                                Math.max(
                                                    0,
                                                    deletionSize - ((deletionSize * totalFraction - progress.getFloat()) / totalFraction).toInt()
                                                )
                                            )
                                            if (stepIndex.getInt() != adjustedIndex) {
                                                stepIndex.setInt(adjustedIndex)
                                            }
                                        }
                                    }
                                }
                            }
                            awaitingEvent = true
                            continue
                        }
                        // An index outside candidateTypes gives null through getOrNull.
                        if (isRepeating.value as Boolean) {
                            service.triggerFeedback(RepeatSource.Input)
                            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                            service.handleBackspace(
                                CollectionUtils.getOrNull(stepIndex.getInt(), CandidateBarKt.candidateTypes) as Kind?
                            )
                        } else if (isDeleting.value as Boolean) {
                            service.handleBackspace(Kind.S)
                        } else {
                            service.handleBackspace(null)
                        }
                    }
                }
            } catch (e: Throwable) {
                // Any failure, including cancellation, resets the shared state before rethrowing.
                stepIndex.setInt(0)
                progress.setFloat(0.0f)
                isRepeating.value = false
                isActive.value = false
                throw e
            }
            // Reached after a release or when the tracked pointer was missing from the batch.
            if (!awaitingEvent) {
                // The gesture has ended: reset the shared state.
                stepIndex.setInt(0)
                progress.setFloat(0.0f)
                isRepeating.value = false
                isActive.value = false
                return UnitResult.INSTANCE
            }
            // A non-suspended result is the event itself, handled on the next iteration.
            if (event === coroutine_suspended) {
                return coroutine_suspended
            }
            awaitingEvent = false
        }
    }

}
