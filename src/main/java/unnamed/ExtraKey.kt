/*
 * Composes one key: a remembered pressed flag drives the look of KeySurface, and every press goes
 * to runPress with a KeyPressFeedbackCoroutine. A completed tap asks the service to switch input
 * method, and falls back to the system picker.
 */
package unnamed

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.sp
import org.lorvito.lorvito.LorvitoInputMethodService

/**
 * The globe key, shown when its setting is on: a tap switches to the next input method, or opens
 * the system's input method picker when there is none to switch to ([KeyPressFeedbackCoroutine]
 * kind 1 gives the click on press).
 */
@Composable
fun ExtraKey(modifier: Modifier) {
    val view = LocalView.current
    // This cast throws ClassCastException unless the composition is hosted by
    // LorvitoInputMethodService, so the key can only be used inside that service.
    val service = LocalContext.current as LorvitoInputMethodService
    val pressed = remember { mutableStateOf(false) }
    KeySurface(
        pressed.value,
        modifier.pointerInput(service, view) {
            detectTapGestures(
                onPress = { offset -> runPress(KeyPressFeedbackCoroutine(service, view, pressed, null, 1), offset) },
                onTap = {
                    if (!service.switchToNextInputMethod(false)) {
                        (service.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showInputMethodPicker()
                    }
                },
            )
        },
    ) { ink ->
        Text("\uD83C\uDF10", color = ink, fontSize = 18.sp)
    }
}
