/*
 * While its scope stays active, this loop waits 100 ms between checks that either bump a shared
 * retry counter or set busy to true. f() builds a fresh copy through p() and runs r() with Unit.
 * r() saves the scope into its field before each wait, so a resumption can read it back and skip
 * the first activity check.
 */
package unnamed

class PollingLoop(
    @JvmField val enabled: i31,
    @JvmField val busy: i31,
    @JvmField val retryCounter: dc1,
    @JvmField val lastError: i31,
    completion: ws?,
    @JvmField val caseId: Byte,
) : r22(2, completion), vb0 {
    @JvmField
    var started: Boolean = false

    @JvmField
    var scope: Any? = null

    override fun f(scope: Any?, completion: Any?): Any? {
        val coroutineScope = scope as hu
        val continuation = completion as ws
        return (p(continuation, coroutineScope) as PollingLoop).r(Unit)
    }

    override fun p(completion: ws?, value: Any?): ws {
        // The copy keeps the same holders and counter, so each change it makes is seen through the
        // references this instance holds.
        val loop = PollingLoop(enabled, busy, retryCounter, lastError, completion, caseId)
        loop.scope = value
        return loop
    }

    override fun r(result: Any?): Any? {
        val scope = this.scope as hu
        val suspended = iu.COROUTINE_SUSPENDED
        if (started) {
            db0.I(result)
        } else {
            db0.I(result)
            if (!s32.B(scope)) {
                return Unit
            }
            val duration = t42.d0(100L, b20.MILLISECONDS)
            this.scope = scope
            started = true
            if (q32.W(duration, this) === suspended) {
                return suspended
            }
        }
        // Poll every 100 ms while the scope is active
        do {
            if (enabled.getValue() as Boolean && !(busy.getValue() as Boolean)) {
                // With a counter of 3 it goes to 4. From 4 to 6 it keeps going up only while
                // lastError is non-null, and otherwise busy is set. From 7 on, busy is set, and
                // the enabled-and-not-busy test then stops later passes.
                if (retryCounter.g() <= 6 && (retryCounter.g() <= 3 || lastError.getValue() as String? != null)) {
                    retryCounter.h(retryCounter.g() + 1)
                } else {
                    busy.setValue(true)
                }
            }
            if (!s32.B(scope)) {
                return Unit
            }
            val duration = t42.d0(100L, b20.MILLISECONDS)
            this.scope = scope
            started = true
        } while (q32.W(duration, this) !== suspended)
        return suspended
    }
}
