/*
 * Handles a key press from the moment it goes down until it is released. On the first call it sets
 * busyState to true, plays a click through the service, performs haptic feedback with constant 3,
 * and hands the key to service.handlePress. It then awaits release through the press scope.
 * busyState goes back to false after the release, and also when the wait ends with an exception,
 * so the busy flag does not stay set.
 */
package unnamed

import android.view.View
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import org.lorvito.lorvito.LorvitoInputMethodService
import unnamed.BusyToggleCoroutineHolder.tryAwaitRelease

class BusyToggleCoroutine(val service: LorvitoInputMethodService, val view: View, val key: InputKey, val busyState: MutableState<Boolean>, completion: Continuation<Any?>?, val kind: Byte) : SuspendLambdaBase(3, completion), Function3<Any?, Any?, Any?, Any?> {

    var resumed: Boolean = false
    var action: PressGestureScope? = null

    override fun invoke(scope: Any?, offset: Any?, completion: Any?): Any? {
        val pressScope = scope as PressGestureScope
        // A fresh coroutine gets the press scope for each gesture, and kind is kept as 0 or turned
        // into 1.
        val next = BusyToggleCoroutine(service, view, key, busyState, completion as Continuation<Any?>, (if (kind.toInt() == 0) 0 else 1).toByte())
        next.action = pressScope
        return next.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val pressScope = action
        var outcome = result
        // On resume, a failed release result still clears busyState before it is rethrown.
        if (resumed) {
            try {
                SuspendLambdaBase.throwOnFailure(outcome)
            } catch (e: Throwable) {
                busyState.value = false
                throw e
            }
        } else {
            SuspendLambdaBase.throwOnFailure(outcome)
            busyState.value = true
            service.audioFeedback(SoundEffect.Click)
            view.performHapticFeedback(3)
            service.handlePress(key)
            try {
                // The scope is already held in a local, so the field is cleared before suspending
                // and the coroutine does not keep it.
                action = null
                resumed = true
                outcome = pressScope!!.tryAwaitRelease(this)
                if (outcome === COROUTINE_SUSPENDED) {
                    return outcome
                }
            } catch (e: Throwable) {
                busyState.value = false
                throw e
            }
        }
        // This point is reached after a release that did not suspend and also after a resumed
        // release.
        busyState.value = false
        return Unit
    }
}
