/*
 * Starts a pointer-handling body once per coroutine instance. Variant 0 passes a
 * TimedActionCoroutine to CommonUtils.forEachGesture, and variant 1 passes a PointerEventCoroutine
 * to the input's runPointerLoop. Both bodies get the task scope given to create and the shared
 * callback. The only state is the resumed flag: it is set before the single suspending call, and a
 * later resume just rethrows a failure and finishes with Unit.
 */
package unnamed

/**
 * Variant 0 runs [TimedActionCoroutine] for every gesture of [input]; variant 1 hands a
 * [PointerEventCoroutine] to the input scope.
 */
class ScopeLaunchCoroutine(
    val input: InputScope,
    val callback: CallbackHolder,
    completion: CoroutineContinuation?,
    val request_code: Byte
) : SuspendLambdaBase(2, completion), Invokable {
    /**
     * Set to true just before the suspending call, so the next invokeSuspend is treated as the
     * resume of that call.
     */
    var resumed = false

    /**
     * Task scope from create; it is passed into the body and cleared before suspending.
     */
    var scope: Any? = null

    /**
     * Both variants build a fresh copy through create and run it from the start.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val request_code = this.request_code
        val unit = UnitMarker.INSTANCE
        val taskScope = o as TaskScope?
        val completion = o1 as CoroutineContinuation
        return when (request_code.toInt()) {
            0 -> (create(completion, taskScope) as ScopeLaunchCoroutine).invokeSuspend(unit)
            else -> (create(completion, taskScope) as ScopeLaunchCoroutine).invokeSuspend(unit)
        }
    }

    /**
     * The copy keeps input, callback and the variant byte, and it stores the new scope for
     * invokeSuspend.
     */
    override fun create(completion: CoroutineContinuation, value: Any?): CoroutineContinuation {
        return when (request_code.toInt()) {
            0 -> {
                val callback = this.callback
                val copy = ScopeLaunchCoroutine(input, callback, completion, 0.toByte())
                copy.scope = value
                copy
            }
            else -> {
                val callback = this.callback
                val copy = ScopeLaunchCoroutine(input, callback, completion, 1.toByte())
                copy.scope = value
                copy
            }
        }
    }

    /**
     * Each variant has two steps: start the loop, then, on resume, rethrow any failure carried in
     * result.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val request_code = this.request_code
        var outcome: Any? = UnitMarker.INSTANCE
        val callback = this.callback
        val input = this.input
        when (request_code.toInt()) {
            0 -> {
                val taskScope = this.scope as TaskScope?
                val suspended = SuspensionState.COROUTINE_SUSPENDED
                val resumed = this.resumed
                if (resumed) {
                    if (resumed) {
                        ResultChecks.throwIfFailure(result)
                    } else {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwIfFailure(result)
                    // The task scope must be non-null; the !! throws otherwise, so the coroutine
                    // has to be started through invoke with a scope.
                    val body = TimedActionCoroutine(taskScope!!, callback, null)
                    // The field is cleared because the body already holds its own reference to the
                    // scope.
                    this.scope = null
                    this.resumed = true
                    if (CommonUtils.forEachGesture(input, body, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            else -> {
                val taskScope = this.scope as TaskScope?
                val suspended = SuspensionState.COROUTINE_SUSPENDED
                val resumed = this.resumed
                if (resumed) {
                    if (resumed) {
                        ResultChecks.throwIfFailure(result)
                    } else {
                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwIfFailure(result)
                    val body = PointerEventCoroutine(taskScope!!, callback, null)
                    this.scope = null
                    this.resumed = true
                    // Variant 1 needs the concrete InputScopeImpl; any other InputScope fails here
                    // with ClassCastException.
                    if ((input as InputScopeImpl).runPointerLoop(body, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }
}
