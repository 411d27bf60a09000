/*
 * Runs the start-up work as a hand-written two-argument suspend lambda on SuspendLambdaBase.
 * invoke builds a fresh StartupTask through create, ignoring the scope, and runs its
 * invokeSuspend, which opens the input memory's writable database inside
 * withContext(Dispatchers.IO). started acts as the state-machine label: if the open suspends, the
 * marker goes back to the caller, and the later resumeWith re-enters with started true and only
 * rethrows a failure before finishing with Unit.
 */
package unnamed

import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.lorvito.lorvito.MainActivity

/**
 * The settings app's start-up work, launched in the activity's lifecycle scope from onCreate:
 * opens the input memory (creating memory.sqlite3 and its table on first use) on the IO
 * dispatcher, so the input-memory screen finds it open.
 */
class StartupTask(@JvmField val target: MainActivity, completion: Continuation<Any?>?) :
    SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {

    @JvmField
    var started: Boolean = false

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(completion as Continuation<*>, scope) as StartupTask).invokeSuspend(Unit)

    @Suppress("UNCHECKED_CAST")
    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> =
        StartupTask(target, completion as Continuation<Any?>)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        var returnValue: Any? = Unit
        if (started) {
            throwOnFailure(result)
        } else {
            throwOnFailure(result)
            val appContext: Context = target.applicationContext
            // Set before the open starts, so the resumed entry takes the other branch and never
            // opens twice.
            started = true
            if (openInputMemory(appContext, this) === suspended) {
                returnValue = suspended
            }
        }
        return returnValue
    }

    private fun openInputMemory(appContext: Context, continuation: Continuation<Any?>): Any? =
        (suspend {
            withContext(Dispatchers.IO) { InputMemoryStore.factory.create(appContext).writableDatabase }
        }).startCoroutineUninterceptedOrReturn(continuation)
}
