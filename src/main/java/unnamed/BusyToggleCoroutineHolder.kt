package unnamed

import androidx.compose.foundation.gestures.PressGestureScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** BusyToggleCoroutine's call of the real suspend tryAwaitRelease with its own continuation. */
object BusyToggleCoroutineHolder {
    /** Waits for the press to end; gives COROUTINE_SUSPENDED, and later resumes c, when it has to wait. */
    fun PressGestureScope.tryAwaitRelease(c: Continuation<Any?>): Any? =
        (suspend { tryAwaitRelease() }).startCoroutineUninterceptedOrReturn(c)
}
