package unnamed

import androidx.compose.foundation.gestures.PressGestureScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** KeyPressFeedbackCoroutine's call of the real suspend awaitRelease with its own continuation. */
object KeyPressFeedbackCoroutineHolder {
    /** Waits for the press to end; gives COROUTINE_SUSPENDED, and later resumes c, when it has to wait. */
    fun PressGestureScope.awaitRelease(c: Continuation<Any?>): Any? =
        (suspend { awaitRelease() }).startCoroutineUninterceptedOrReturn(c)
}
