/*
 * Runs a suspending block while keeping the running flag set. executeSuspend wraps the block in a
 * ScopedLambda and starts it at once, without dispatch, inside a ScopedRun bound to the caller's
 * frame and context. When the block ends normally, running is cleared. The companion's runEach
 * consumes every change in a pointer event frame.
 */
package unnamed

abstract class SuspendingRunner(val source: Session, val scope: Lambda2, var listener: RandomSource) {

    var running: Boolean = false
    /**
     * Both flag cells start out true.
     */
    val mutex: InputEditor = InputEditor(7.toByte()).apply {
        primary = FlagCell(true)
        secondary = FlagCell(true)
    }

    fun executeSuspend(block: Lambda2, continuation: ContinuationFrame): Any? {
        val frame: RunnerFrame
        // A set sign bit on the label marks a frame that is being resumed.
        if (continuation is RunnerFrame && (continuation.label and Int.MIN_VALUE) != 0) {
            // Subtracting Int.MIN_VALUE clears the resume bit and leaves the real label.
            continuation.label = continuation.label - Int.MIN_VALUE
            frame = continuation
        } else {
            frame = RunnerFrame(this, continuation)
        }
        val result = frame.result
        when (frame.label) {
            0 -> {
                Checks.throwOnFailure(result)
                // running is cleared only on a normal finish, because a failure rethrown when
                // resuming at label 1 returns before the reset.
                running = true
                val body = ScopedLambda(this, block, null, 17.toByte())
                frame.label = 1
                val scopedRun = ScopedRun(frame, frame.context!!)
                // startUndispatched runs the body on the current thread until it first suspends. A
                // body that finishes without suspending falls through and clears running right
                // away.
                if (CoroutineStarts.startUndispatched(scopedRun, scopedRun, body) === CoroutineState.COROUTINE_SUSPENDED) {
                    return CoroutineState.COROUTINE_SUSPENDED
                }
            }
            1 -> Checks.throwOnFailure(result)
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        running = false
        return UnitValue.INSTANCE
    }

    companion object {

        @JvmStatic
        fun runEach(event: PointerEventFrame) {
            val changes = event.changes
            val size = changes.size
            // Every change is consumed, whatever its pressed state.
            for (index in 0 until size) (changes[index] as PointerChange).consume()
        }
    }
}
