/*
 * Turns a ValueSource into a lazy sequence. Each step calls callback.next() once, and any non-null
 * value is yielded before suspending. The first null ends the sequence. builder and lastValue
 * carry the sequence scope and the last yielded value over to the next resume.
 */
package unnamed

class FlowDrainer(val callback: ValueSource, completion: ContinuationNode?) : RestrictedSuspendBlock(2, completion), Lambda2 {

    var lastValue: Any? = null
    var resumed: Boolean = false
    var builder: Any? = null

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val sequenceScope = scope as SequenceBuilder
        return (create(completion as ContinuationNode, sequenceScope) as FlowDrainer).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun create(completion: ContinuationNode?, value: Any?): ContinuationNode {
        val drainer = FlowDrainer(callback, completion)
        drainer.builder = value
        return drainer
    }

    override fun invokeSuspend(result: Any?): Any? {
        val scope: SequenceBuilder
        if (resumed) {
            val previous = lastValue
            scope = builder as SequenceBuilder
            Checks.throwOnFailure(result)
            if (previous == null) {
                return UnitValue.INSTANCE
            }
        } else {
            Checks.throwOnFailure(result)
            scope = builder as SequenceBuilder
        }
        // Values are pulled only on demand, one per resume, so the source is never read ahead of
        // the consumer.
        val next = callback.next()
        if (next != null) {
            builder = scope
            lastValue = next
            resumed = true
            // After the yield, the consumer's next request calls invokeSuspend again, which pulls
            // the following value.
            scope.yieldValue(next, this)
            return CoroutineState.COROUTINE_SUSPENDED
        }
        return UnitValue.INSTANCE
    }
}
