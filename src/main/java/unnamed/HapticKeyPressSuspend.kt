/*
 * Handles one key press inside a press gesture: it marks the key pressed, plays a sound and a
 * haptic tap, and hands the key to the service. The flag is cleared whether the press ends in a
 * release or a cancellation.
 */
package unnamed

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import org.lorvito.lorvito.LorvitoInputMethodService

suspend fun PressGestureScope.handleKeyPress(
    service: LorvitoInputMethodService,
    view: View,
    entry: InputKey,
    isPressed: MutableState<Boolean>,
) {
    isPressed.value = true
    service.audioFeedback(SoundEffect.Input)
    view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
    service.handlePress(entry)
    try {
        tryAwaitRelease()
    } finally {
        isPressed.value = false
    }
}
