/*
 * Its target, service and view are lateinit and must all be assigned before invoke runs, or Kotlin
 * throws UninitializedPropertyAccessException.
 */
package unnamed

import android.view.HapticFeedbackConstants
import android.view.View
import org.lorvito.lorvito.LorvitoInputMethodService

/**
 * The click of an invisible key in a gap of a letter row (DefaultPointerIcon.KeyGroupSpacer): it
 * types the target's letter, or deletes for the Backspace target.
 */
class GapKeyClick : () -> Unit {
    lateinit var target: KeyGroupTarget
    lateinit var service: LorvitoInputMethodService
    lateinit var view: View

    override fun invoke() {
        val key = target.inputKey
        // A null inputKey chooses the delete path; both paths play their sound and haptic feedback
        // first and call the service last.
        if (key == null) {
            service.audioFeedback(SoundEffect.Delete)
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            service.backspace()
        } else {
            service.audioFeedback(SoundEffect.Input)
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            service.handlePress(key)
        }
    }
}
