/*
 * Composes the space bar and the two punctuation keys beside it on KeySurface faces. Both read the
 * service from LocalContext and the buffering state as Compose state, so their labels and
 * behaviour switch as soon as typed keys appear or are cleared. Press feedback runs through
 * runPress with KeyPressFeedbackCoroutine, while taps and popups do the typing.
 */
@file:JvmName("KeyLayouts")

package unnamed

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.sp
import org.lorvito.lorvito.LorvitoInputMethodService

/**
 * The space bar. It gives the space feedback on press ([KeyPressFeedbackCoroutine] kind 0); a tap
 * commits the first candidate while keys are typed, and types a space otherwise.
 */
@Composable
fun SpaceKey(modifier: Modifier) {
    val view = LocalView.current
    val service = LocalContext.current as LorvitoInputMethodService
    // inputMode only picks the label; the tap does not read it.
    val inputMode by service.boardVariant().collectAsState()
    val isBuffering by service.getBufferingState().collectAsState()
    val pressed = remember { mutableStateOf(false) }
    // Buffering is checked first, so the buffering label replaces the input-mode label while keys
    // are typed.
    val label = when {
        isBuffering -> "確認"
        inputMode == InputMode.Cantonese -> "粵拼"
        else -> "space"
    }
    KeySurface(
        pressed.value,
        modifier.pointerInput(service, view) {
            detectTapGestures(
                onPress = { offset -> runPress(KeyPressFeedbackCoroutine(service, view, pressed, null, 0), offset) },
                onTap = {
                    val first = service.candidateState().value.firstOrNull()
                    if (service.getBufferingState().value && first != null) {
                        service.selectCandidate(first)
                    } else {
                        service.inputText(" ")
                    }
                },
            )
        },
    ) { ink ->
        Text(label, color = ink, fontSize = 16.sp)
    }
}

/**
 * A punctuation key beside the space bar: a tap types group's primary text, a swipe its header, a
 * slide a member of its popup ([ExpandingKey]). While keys are typed, the left one is the
 * separator key instead ([KeyPressFeedbackCoroutine] kind 6).
 */
@Composable
fun PunctuationKey(side: ShapeKind, group: KeyGroup, modifier: Modifier) {
    val view = LocalView.current
    val service = LocalContext.current as LorvitoInputMethodService
    val isBuffering by service.getBufferingState().collectAsState()
    // Only the left key changes while buffering; the right one stays an ExpandingKey.
    if (isBuffering && side == ShapeKind.Left) {
        val pressed = remember { mutableStateOf(false) }
        KeySurface(
            pressed.value,
            modifier.pointerInput(service, view) {
                detectTapGestures(onPress = { offset -> runPress(KeyPressFeedbackCoroutine(service, view, pressed, null, 6), offset) })
            },
        ) { ink ->
            Text(InputKey.SEPARATOR.text, color = ink, fontSize = 20.sp)
        }
        // Returning here keeps the ExpandingKey below out of this composition.
        return
    }
    ExpandingKey(side, group, null, modifier)
}
