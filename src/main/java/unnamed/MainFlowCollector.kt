/*
 * Runs a suspending loop over the pointer events of a scope, waiting for each one in the Main
 * pass. When an event's first change has pointer type 2, event type 4 launches a PointerTask on
 * the given scope and event type 5 calls handleExit on the tracker. invoke builds a fresh copy
 * through create and starts it. invokeSuspend then handles events until an await suspends.
 */
package unnamed

class MainFlowCollector(scope: LaunchScope, tracker: HoverTarget, completion: SuspendContinuation?) :
    RestrictedLambdaBase(2, completion), CapturedStateFunction {

    var collector: SuspendContinuation? = null
    lateinit var currentState: ThemeState
    /**
     * Stays false until the first await, so invokeSuspend can tell a first run from a resumption.
     */
    var started: Boolean = false
    val scope = scope
    val tracker = tracker

    override fun invoke(receiver: Any?, continuation: Any?): Any? {
        val pointerScope = receiver as TimedDensityScope
        (create(continuation as SuspendContinuation, pointerScope) as MainFlowCollector).invokeSuspend(KotlinUnit.INSTANCE)
        return CoroutineState.COROUTINE_SUSPENDED
    }

    override fun create(completion: SuspendContinuation, receiver: Any?): SuspendContinuation {
        val copy = MainFlowCollector(scope, tracker, completion)
        copy.collector = receiver as SuspendContinuation
        return copy
    }

    override fun invokeSuspend(result: Any?): Any? {
        var current = result
        val pointerScope = this.collector as TimedDensityScope
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val pass: ThemeState
        // On resumption the awaited event arrives as result, and throwOnFailure rethrows if it
        // carries a failure.
        if (started) {
            pass = currentState
            ResultChecks.throwOnFailure(current)
        } else {
            ResultChecks.throwOnFailure(current)
            pass = ThemeState.Main
            collector = pointerScope
            currentState = pass
            started = true
            current = pointerScope.awaitEvent(pass, this)
            if (current === suspended) {
                return suspended
            }
        }
        // Handles every event until waiting for the next one suspends.
        do {
            val event = current as PointerFrame
            if ((event.changes[0] as PointerChange).pointerType == 2) {
                val type = event.type
                val target = this.tracker
                if (type.toInt() == 4) {
                    val task = PointerTask(target, null, 2)
                    CoroutineHelpers.launch(scope, null, task, 3)
                } else if (type.toInt() == 5) {
                    target.handleExit()
                }
            }
            // These are saved before every await so that a resumption finds the same scope and
            // pass.
            collector = pointerScope
            currentState = pass
            started = true
            current = pointerScope.awaitEvent(pass, this)
        } while (current !== suspended)
        return suspended
    }
}
