/*
 * Each helper wraps one suspending pointer call in a suspend lambda whose receiver is the
 * AwaitPointerEventScope. It starts that lambda with startCoroutineUninterceptedOrReturn, which
 * runs it at once on the calling thread without a dispatcher. Nothing here stores state; the
 * continuation passed in is what gets resumed later.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Bridges from a written-out suspend state machine (ReverseLookupKeyGesture) to the real suspending
 * pointer calls: each starts the call with the machine itself as the continuation, and returns
 * the result or COROUTINE_SUSPENDED (the machine is then resumed with the result).
 */
object GestureUtils {
    /** The first down of a gesture, counted even when something else consumed it. */
    @JvmStatic
    fun awaitFirstDown(scope: AwaitPointerEventScope, continuation: Continuation<Any?>): Any? {
        val block: suspend AwaitPointerEventScope.() -> PointerInputChange = { awaitFirstDown(requireUnconsumed = false) }
        // The continuation is a Continuation<Any?>, so the PointerInputChange comes back untyped
        // and the caller has to cast it.
        return block.startCoroutineUninterceptedOrReturn(scope, continuation)
    }

    /** The next pointer event batch on the given pass. */
    fun AwaitPointerEventScope.awaitEvent(pass: PointerEventPass, continuation: Continuation<Any?>): Any? {
        val block: suspend AwaitPointerEventScope.() -> PointerEvent = { awaitPointerEvent(pass) }
        return block.startCoroutineUninterceptedOrReturn(this, continuation)
    }
}
