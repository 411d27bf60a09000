/*
 * Runs a suspending boundary search over a Layout as a two-step coroutine. invoke makes a fresh
 * instance that holds the scope. invokeSuspend then builds a TextPointer over stateHolder and that
 * scope, reads density from the StateHolder in lazyHolder and calls CoroutineSupport.findBoundary
 * with limit. The invoked flag separates the first run from the resume.
 */
package unnamed

import java.lang.invoke.VarHandle
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class StateObserverCoroutine(
    val stateHolder: Layout,
    val limit: Int,
    continuation: Continuation<Any?>
) : Cont(2, continuation), CapturedStateFunction {

    var invoked = false
    var receiver: Any? = null

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val wt = create(
            completion as Continuation<*>,
            scope as Value2
        ) as StateObserverCoroutine
        return wt.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (!invoked) {
            CoroutineSupport.rethrowWrapped(result)
            val callback = receiver as Value2
            val textPointer = TextPointer(0)
            textPointer.state = stateHolder
            textPointer.scope = callback
            // Orders the two field stores on textPointer before any later store, so code that
            // reads the pointer after it is handed on sees state and scope already set.
            VarHandle.storeStoreFence()
            val density = (stateHolder.lazyHolder.value as StateHolder).density
            invoked = true
            // A non-suspended value returned by findBoundary is dropped, so the coroutine always
            // completes with Unit.
            val findBoundaryResult = CoroutineSupport.findBoundary(
                textPointer,
                limit,
                100, density, this
            )
            if (findBoundaryResult == suspended) return suspended
        } else {
            if (!invoked) {
                Errors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            CoroutineSupport.rethrowWrapped(result)
        }

        return Unit
    }

    override fun create(completion: Continuation<*>, value: Any?): Continuation<*> {
        val wt = StateObserverCoroutine(
            stateHolder,
            limit,
            completion as Continuation<Any?>
        )
        wt.receiver = value
        return wt
    }

}
