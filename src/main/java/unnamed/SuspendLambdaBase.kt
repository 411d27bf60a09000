/*
 * Supplies the Continuation plumbing for hand-written coroutine state machines: a subclass
 * implements invokeSuspend, keeps its own label in fields and calls throwOnFailure on entry, while
 * create builds the copy that invoke runs. completion must be non-null by the time the lambda
 * runs, because both context and resumeWith dereference it.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Base of the project's suspend lambdas that are written out as state machines: a Continuation
 * whose resumeWith runs invokeSuspend again from its saved label and hands the outcome to
 * completion. invokeSuspend gets a success value as it is and a failure as a [Failure], which
 * [throwOnFailure] rethrows inside the state machine.
 */
abstract class SuspendLambdaBase(
    @JvmField val arity: Int,
    @JvmField val completion: Continuation<Any?>?,
) : Continuation<Any?> {

    /** A failed result as invokeSuspend receives it. */
    class Failure(@JvmField val exception: Throwable)

    override val context: CoroutineContext
        get() = completion!!.context

    abstract fun invokeSuspend(result: Any?): Any?

    /** Builds a fresh copy to run with completion; lambdas started through invoke override it. */
    open fun create(completion: Continuation<*>?, value: Any?): Continuation<*> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            // Wrapping a failure lets the state machine rethrow it at its own resumption point;
            // anything invokeSuspend throws reaches completion as a failed result.
            val value = invokeSuspend(result.fold({ it }, { Failure(it) }))
            // While suspended, completion is not called now; a later resumeWith re-enters.
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (exception: Throwable) {
            Result.failure(exception)
        }
        completion!!.resumeWith(outcome)
    }

    companion object {
        @JvmStatic
        fun throwOnFailure(result: Any?) {
            if (result is Failure) throw result.exception
        }
    }
}
