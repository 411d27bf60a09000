/*
 * Switches the keyboard to another board on the press itself, not on release. The sound, vibration
 * and transformTo call all run before the finger lifts, so a press that slides off or is cancelled
 * still switches. pressedState stays true until release or cancellation.
 */
package unnamed

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import org.lorvito.lorvito.LorvitoInputMethodService

/**
 * A board-switching key's press (DefaultPointerIcon.BoardSwitchKey): the press itself switches to
 * the board key, with a click; pressedState shows the key pressed until the finger lifts.
 */
class BoardKeyPress : PointerInputEventHandler {
    lateinit var service: LorvitoInputMethodService
    lateinit var view: View
    /**
     * Read at each press, so it can be reassigned between presses without restarting the pointer
     * input.
     */
    lateinit var key: KeyboardForm
    lateinit var pressedState: MutableState<Boolean>

    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onPress = {
                pressedState.value = true
                service.audioFeedback(SoundEffect.Click)
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                service.transformTo(key)
                try {
                    // Only the key's pressed look waits for release; the board has already changed
                    // by now.
                    tryAwaitRelease()
                } finally {
                    pressedState.value = false
                }
            },
        )
    }
}
