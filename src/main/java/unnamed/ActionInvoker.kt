/*
 * Runs one suspending step: invoke builds a fresh copy, and that copy calls awaitRelease on the
 * held PressScope, then passes back either the suspension marker or Unit. A later call after
 * resuming only rethrows a failed result and then ends with Unit.
 */
package unnamed

class ActionInvoker(val action: PressScope, completion: ContinuationNode?, val kind: Byte) : SuspendBlock(2, completion), Lambda2 {

    var resumed: Boolean = false

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(completion as ContinuationNode, scope) as ActionInvoker).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun create(completion: ContinuationNode?, value: Any?): ContinuationNode {
        // Both branches build the same copy, so kind passes through: 0 stays 0 and any other value
        // becomes 1.
        return if (kind.toInt() == 0) {
            ActionInvoker(action, completion, 0.toByte())
        } else {
            ActionInvoker(action, completion, 1.toByte())
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (resumed) {
            Checks.throwOnFailure(result)
        } else {
            Checks.throwOnFailure(result)
            resumed = true
            if (action.awaitRelease(this) === CoroutineState.COROUTINE_SUSPENDED) {
                return CoroutineState.COROUTINE_SUSPENDED
            }
        }
        return UnitValue.INSTANCE
    }
}
