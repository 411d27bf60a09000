/*
 * invoke starts a fresh instance for each collector and subscription count, copying only the
 * policy reference, which this class otherwise just carries. A positive count emits one START and
 * finishes. Otherwise the coroutine passes through delay(0) and emits STOP. It then waits through
 * delay(Long.MAX_VALUE), and only once that delay returns does it emit the reset command.
 */
package unnamed

// Emits START while there are subscribers, otherwise STOP and then STOP_AND_RESET_REPLAY_CACHE.
class StartStopCoroutine(
    @JvmField val coroutine: WhileSubscribedPolicy?,
    continuation: Continuation?
) :
    Cont(3, continuation),
    CapturedStateFunction3 {
    /**
     * Resume point: 1 after START, 2 after the zero delay, 3 after STOP, 4 after the long delay, 5
     * after the reset command.
     */
    @JvmField
    var label: Byte = 0

    /**
     * Kept in a field across each suspension so the resume branches can reuse the collector;
     * cleared before the last emit.
     */
    @JvmField
    var flow: Continuation2? = null

    @JvmField
    var count: Int = 0

    /**
     * A new instance per call means separate calls never share label, flow or count.
     */
    override fun invoke(collector: Any?, subscriptionCount: Any?, completion: Any?): Any? {
        val flowCollector = collector as Continuation2?
        val intValue = (subscriptionCount as Number).toInt()
        val continuation = completion as Continuation?
        val coroutine = StartStopCoroutine(this.coroutine, continuation)
        coroutine.flow = flowCollector
        coroutine.count = intValue
        return coroutine.invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val resumeLabel = this.label.toInt()
        var flowCollector: Continuation2? = null
        run stopAndReset@{
            run awaitExpiration@{
                if (resumeLabel != 0) {
                    if (resumeLabel == 1) {
                        Results.throwOnFailure(result)
                        return UnitValue.INSTANCE
                    }
                    if (resumeLabel != 2) {
                        if (resumeLabel == 3) {
                            flowCollector = this.flow
                            Results.throwOnFailure(result)
                            return@awaitExpiration
                        }
                        if (resumeLabel == 4) {
                            flowCollector = this.flow
                            Results.throwOnFailure(result)
                            return@stopAndReset
                        }
                        if (resumeLabel != 5) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        Results.throwOnFailure(result)
                        return UnitValue.INSTANCE
                    }
                    flowCollector = this.flow
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    flowCollector = this.flow
                    // Example: a count of 2 emits START and returns, while 0 or any negative count
                    // takes the stop path.
                    if (count > 0) {
                        val command = ShareCommand.START
                        this.label = 1
                        if (flowCollector!!.emit(command, this) === suspended) {
                            return suspended
                        }
                        return UnitValue.INSTANCE
                    }
                    this.flow = flowCollector
                    this.label = 2
                    if (Delays.delay(0L, this) === suspended) {
                        return suspended
                    }
                }
                val command = ShareCommand.STOP
                this.flow = flowCollector
                this.label = 3
                if (flowCollector!!.emit(command, this) === suspended) {
                    return suspended
                }
            }
            this.flow = flowCollector
            this.label = 4
            // STOP_AND_RESET_REPLAY_CACHE is emitted only once this delay returns; until then STOP
            // stays the last command sent.
            if (Delays.delay(Long.MAX_VALUE, this) === suspended) {
                return suspended
            }
        }
        val command = ShareCommand.STOP_AND_RESET_REPLAY_CACHE
        this.flow = null
        this.label = 5
        if (flowCollector!!.emit(command, this) === suspended) {
            return suspended
        }
        return UnitValue.INSTANCE
    }
}
