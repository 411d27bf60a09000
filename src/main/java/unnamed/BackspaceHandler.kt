/*
 * Handles presses on the backspace key in one pointer-input coroutine. Every press plays the
 * delete sound, vibrates and marks the key pressed. A tap then calls service.backspace, and a long
 * press hands off to KeyPressAction. The handler and KeyPressAction share the same
 * longPressedState and repeatJobState objects, so the press code can stop a repeat that
 * KeyPressAction started. All six fields must be set before the coroutine starts, or reading them
 * throws.
 */
package unnamed

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.lorvito.lorvito.LorvitoInputMethodService

/**
 * The backspace key's taps (DefaultPointerIcon.BackspaceKey): a tap deletes once; holding the key
 * starts the repeat of [KeyPressAction] (of the given variant), which deletes until the key is
 * released. pressedState shows the key pressed while a finger is on it.
 */
class BackspaceHandler(private val variant: Byte) : PointerInputEventHandler {
    lateinit var service: LorvitoInputMethodService
    lateinit var view: View
    lateinit var scope: CoroutineScope
    lateinit var longPressedState: MutableState<Boolean>
    lateinit var repeatJobState: MutableState<Job?>
    lateinit var pressedState: MutableState<Boolean>

    override suspend fun PointerInputScope.invoke() {
        // A new KeyPressAction is made each time the coroutine starts, and the fields are copied
        // into it now. Reassigning a field later does not reach it until the pointer input
        // restarts, though the shared MutableState objects still carry their values both ways.
        val longPress = KeyPressAction(variant)
        longPress.service = service
        longPress.view = view
        longPress.scope = scope
        longPress.pressed = longPressedState
        longPress.job = repeatJobState
        // detectTapGestures calls onTap only after a release with no long press, so a hold that
        // started the repeat does not delete once more on lift.
        detectTapGestures(
            onLongPress = { offset -> longPress.invoke(offset) },
            onPress = {
                // A repeat still running from an earlier hold stops before this press starts.
                repeatJobState.value?.cancel()
                longPressedState.value = false
                pressedState.value = true
                service.audioFeedback(SoundEffect.Delete)
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                try {
                    // Suspends until the finger lifts or the gesture is cancelled. The result is
                    // ignored because both paths end in the same cleanup.
                    tryAwaitRelease()
                } finally {
                    // Release, or a cancelled gesture, ends the repeat too.
                    pressedState.value = false
                    longPressedState.value = false
                    repeatJobState.value?.cancel()
                }
            },
            onTap = { service.backspace() },
        )
    }
}
