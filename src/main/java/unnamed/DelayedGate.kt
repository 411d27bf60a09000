/*
 * Gives back a boxed duration from awaitDelay, written as a hand-built suspending state machine.
 * While enabled, it dispatches unit to the delegate session, unless that session is finished, and
 * returns unit minus the dispatched value. DelayFrame keeps the label and the saved unit, so a
 * resumed call can finish the same subtraction.
 */
package unnamed

class DelayedGate {

    var delegate: Any? = null
    var enabled: Boolean = false

    /**
     * Any nonzero flag turns dispatching on.
     */
    constructor(delegate: SessionHandle, flag: Int) {
        this.delegate = delegate
        this.enabled = flag != 0
    }

    /**
     * This constructor leaves enabled false, so awaitDelay returns a boxed 0.
     */
    constructor()

    fun awaitDelay(delayMillis: Long, unit: Long, continuation: ContinuationFrame): Any? {
        val frame: DelayFrame
        // A set sign bit on the label marks a frame that is being resumed.
        if (continuation is DelayFrame && (continuation.label and Int.MIN_VALUE) != 0) {
            // Subtracting Int.MIN_VALUE clears the resume bit and leaves the real label for the
            // when below.
            continuation.label = continuation.label - Int.MIN_VALUE
            frame = continuation
        } else {
            frame = DelayFrame(this, continuation)
        }
        val result = frame.result
        val remaining: Long
        when (frame.label) {
            0 -> {
                Checks.throwOnFailure(result)
                // Stays 0 when disabled, and then the boxed result is 0.
                var consumed = 0L
                if (enabled) {
                    val b = delegate as Session
                    if (!b.finished) {
                        // unit is saved in the frame because a resumed call reads it from the
                        // frame, not from the parameter.
                        frame.savedUnit = unit
                        frame.label = 1
                        val dispatched = b.dispatch(unit, frame)
                        if (dispatched === CoroutineState.COROUTINE_SUSPENDED) {
                            return CoroutineState.COROUTINE_SUSPENDED
                        }
                        consumed = (dispatched as TimedValue).packed
                    }
                    // A finished session skips the dispatch, so unit minus 0 returns unit
                    // unchanged.
                    consumed = TimedValue.minus(unit, consumed)
                }
                remaining = consumed
            }
            1 -> {
                val saved = frame.savedUnit
                Checks.throwOnFailure(result)
                // This is the same subtraction as the direct path, using the saved unit and the
                // value the dispatch resumed with.
                remaining = TimedValue.minus(saved, (result as TimedValue).packed)
            }
            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return TimedValue.box(remaining)
    }
}
