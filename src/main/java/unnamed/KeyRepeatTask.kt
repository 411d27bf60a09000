/*
 * Runs as a coroutine body while a key is held. The loop checks pressed on every round, so setting
 * it false ends the repetition within one repeat delay.
 */
package unnamed

import android.view.HapticFeedbackConstants
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.lorvito.lorvito.LorvitoInputMethodService

/**
 * What a held key repeats after its long press ([KeyPressAction] launches it with pressed already
 * true): variants 3 and 4 are the cursor keys, left and right, which click; every other variant
 * deletes. The action runs at once, with the feedback the long press just gave, then again after
 * each key-repeat delay, with the variant's sound and a tap, until pressed turns false.
 */
class KeyRepeatTask(
    private val service: LorvitoInputMethodService,
    private val view: View,
    private val pressed: MutableState<Boolean>,
    private val variant: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The sound is chosen once: 3 and 4 click, and any other variant, such as 0, plays the
        // delete sound.
        val sound = if (variant.toInt() == 3 || variant.toInt() == 4) SoundEffect.Click else SoundEffect.Delete
        while (pressed.value) {
            when (variant.toInt()) {
                3 -> service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_LEFT)
                4 -> service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_RIGHT)
                else -> service.backspace()
            }
            delay(ViewConfiguration.getKeyRepeatDelay().toLong())
            // Checked after the wait, so a key released during the delay gets neither this
            // feedback nor another action; the feedback therefore comes just before the next
            // repeated action.
            if (pressed.value) {
                service.audioFeedback(sound)
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            }
        }
    }
}
