/*
 * Runs as a resumable suspend block that seeks an animation to a start fraction, waits one frame
 * and then finishes the animation. invoke calls create to get a fresh copy bound to a scope and
 * runs its first step. The started flag divides runStep into a setup step and a step that finishes
 * once awaitFrame resumes.
 */
package unnamed

class ValueAnimationJob(
    @JvmField val overrideStartValue: Any?,
    @JvmField val overrideTargetValue: Any?,
    @JvmField val animatable: Holder,
    @JvmField val animation: TransitionTrack,
    @JvmField val startTime: Float,
    continuation: TaskContinuation?
) :
    SuspendBlock(2, continuation), CapturedStateFunction {
    @JvmField
    var started = false

    @JvmField
    var scope: Any? = null

    /**
     * Each invocation works on a new copy, so this instance's started flag and scope stay
     * unchanged.
     */
    override fun invoke(
        value: Any?,
        continuation: Any?
    ): Any? {
        val coroutineScope = value as TaskScope
        return (create(
            continuation as TaskContinuation?,
            coroutineScope
        ) as ValueAnimationJob).runStep(UnitResult.INSTANCE)
    }

    /**
     * Copies every constructor value; scope is assigned only after construction.
     */
    override fun create(
        completion: TaskContinuation?,
        value: Any?
    ): TaskContinuation {
        val animation = this.animation
        val startTime = this.startTime
        val aVImpl =
            ValueAnimationJob(
                overrideStartValue,
                overrideTargetValue,
                animatable,
                animation,
                startTime,
                completion
            )
        aVImpl.scope = value
        return aVImpl
    }

    override fun runStep(result: Any?): Any? {
        val coroutine_suspended = CoroutineState.COROUTINE_SUSPENDED
        val started = this.started
        val result2 = UnitResult.INSTANCE
        val holder = this.animatable
        if (started) {
            if (!started) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            CommonUtils.throwOnFailure(result)
        } else {
            CommonUtils.throwOnFailure(result)
            val coroutineScope = this.scope as TaskScope
            val startValue = overrideStartValue
            val targetValue = overrideTargetValue
            // Different start and target values cancel the running animation; equal values clear
            // the pending target and return early if the current value already equals the start.
            if (!Equality.areEqual(startValue, targetValue)) {
                holder.cancelAnimation()
            } else {
                holder.pendingTarget = null
                if (Equality.areEqual(holder.currentState.value, startValue)) {
                    return result2
                }
            }
            val sameTarget = Equality.areEqual(startValue, targetValue)
            val fraction = this.startTime
            // The animation is reset and seeked only when start and target differ; the holder's
            // fraction is set in both cases.
            if (!sameTarget) {
                val animation = this.animation
                animation.setInitial(startValue)
                animation.setPlayTime(0L)
                holder.targetState.value = startValue
                animation.seekTo(fraction)
            }
            holder.setFraction(fraction)
            // A running clock gets a new frame job launched in the scope; otherwise the last frame
            // time is reset to Long.MIN_VALUE.
            if (holder.clock.isRunning()) {
                TaskUtils.launch(coroutineScope, null, LaunchedBlock(holder, null, 8), 3)
            } else {
                holder.lastFrameTime = Long.MIN_VALUE
            }
            // Set before awaiting, so a resumption after suspension takes the finishing path.
            this.started = true
            if (holder.awaitFrame(this) === coroutine_suspended) {
                return coroutine_suspended
            }
        }
        holder.finishAnimation()
        return result2
    }
}
