package unnamed

import android.view.View
import org.lorvito.lorvito.LorvitoInputMethodService

/**
 * Runs one key press: marks the key busy, plays click and haptic feedback, sends the key, then
 * waits for release. busyState is reset to false on every exit, whether the press ends normally or
 * fails before or after suspending.
 */
class BusyToggleCoroutine(val service: LorvitoInputMethodService, val view: View, val key: Key, val busyState: MutableBooleanState, completion: ContinuationNode?, val kind: Byte) : SuspendBlock(3, completion), Lambda3 {

    var resumed: Boolean = false
    var action: PressScope? = null

    override fun invoke(scope: Any?, offset: Any?, completion: Any?): Any? {
        val pressScope = scope as PressScope
        // Each call builds a fresh instance so that resumed and action are never shared between
        // presses. Any nonzero kind becomes 1.
        val next = BusyToggleCoroutine(service, view, key, busyState, completion as ContinuationNode, (if (kind.toInt() == 0) 0 else 1).toByte())
        next.action = pressScope
        return next.invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val pressScope = action
        var outcome = result
        if (resumed) {
            try {
                Checks.throwOnFailure(outcome)
            } catch (e: Throwable) {
                // A failure delivered on resume still clears the busy flag before it is rethrown.
                busyState.setValue(false)
                throw e
            }
        } else {
            Checks.throwOnFailure(outcome)
            busyState.setValue(true)
            service.audioFeedback(ClickEvent.Click)
            view.performHapticFeedback(3)
            service.performKey(key)
            try {
                // resumed is set before the await so that a later resume only checks the result.
                action = null
                resumed = true
                outcome = pressScope!!.tryAwaitRelease(this)
                if (outcome === CoroutineState.COROUTINE_SUSPENDED) {
                    return outcome
                }
            } catch (e: Throwable) {
                busyState.setValue(false)
                throw e
            }
        }
        busyState.setValue(false)
        return UnitValue.INSTANCE
    }
}
