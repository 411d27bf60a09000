/*
 * Runs the service's start-up as a resumable state machine. The first invokeSuspend calls the
 * input-memory factory with the application context and then awaits the lexicon loader. A
 * resumption after that only rethrows a failed result. invoke makes a fresh task through create
 * and starts it with Unit.
 */
package unnamed

import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Deferred
import org.lorvito.lorvito.LorvitoInputMethodService

/**
 * The keyboard's start-up loading, launched when the service is created: opens the input memory,
 * then waits for the lexicon to load. Was case 3 of the merged SuspendTask.
 */
class ServiceStartupTask(@JvmField val target: LorvitoInputMethodService, completion: Continuation<Any?>?) :
    SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * False on the first run. It is set before the await, so resuming with the loader's result
     * takes the other branch.
     */
    @JvmField
    var started: Boolean = false

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(completion as Continuation<*>, scope) as ServiceStartupTask).invokeSuspend(Unit)

    @Suppress("UNCHECKED_CAST")
    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> =
        ServiceStartupTask(target, completion as Continuation<Any?>)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        var returnValue: Any? = Unit
        val service = target
        if (started) {
            throwOnFailure(result)
        } else {
            throwOnFailure(result)
            val appContext: Context = service.applicationContext
            InputMemoryStore.factory.create(appContext)
            val loader = service.lexiconLoader()
            started = true
            // When the await suspends, COROUTINE_SUSPENDED goes back to the caller and this task
            // is resumed later. The loaded value itself is not kept.
            if (loader.await(this) === suspended) {
                returnValue = suspended
            }
        }
        return returnValue
    }

    /**
     * Starts await directly, with this task as its continuation and no dispatcher. It returns the
     * value at once or COROUTINE_SUSPENDED.
     */
    private fun Deferred<*>.await(continuation: Continuation<Any?>): Any? =
        (suspend { await() }).startCoroutineUninterceptedOrReturn(continuation)
}
