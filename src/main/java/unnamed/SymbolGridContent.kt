/*
 * Fills a lazy list with one cell per symbol, reading its inputs from lateinit fields that must
 * all be set before invoke runs. Each cell's tap detector marks the cell pressed through the
 * shared pressedIndex and pressedState and plays sound and haptics on press. A completed tap sends
 * the symbol to the service and bumps scrollIndex. Dark mode picks the text colour and the pressed
 * fill.
 */
package unnamed

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.lorvito.lorvito.LorvitoInputMethodService

/**
 * The items of the symbol column (DefaultPointerIcon.SymbolColumn): one cell of the given height
 * per symbol. The cell under the finger (pressedIndex, while pressedState) is shown pressed; a tap
 * types its symbol and moves scrollIndex on, which scrolls the column back to its start. The items
 * are keyed by the symbol source (custom or not) and the candidate version as well as their place.
 */
class SymbolGridContent : (LazyListScope) -> Unit {
    lateinit var symbols: List<String>
    lateinit var versionState: State<Long>
    lateinit var service: LorvitoInputMethodService
    lateinit var view: View
    lateinit var customState: State<Boolean>
    @JvmField
    var height: Float = 0f
    lateinit var pressedState: MutableState<Boolean>
    lateinit var pressedIndex: MutableIntState
    lateinit var scrollIndex: MutableIntState
    lateinit var darkModeState: State<Boolean>

    override fun invoke(scope: LazyListScope) {
        val symbols = symbols
        val custom = customState.value
        val version = versionState.value
        // Because custom and version are part of every key, a change in either gives all cells new
        // identities, so remembered state and pointer detectors restart instead of carrying over
        // to another symbol.
        scope.items(symbols.size, key = { index -> "$custom:$version:$index" }) { index ->
            val symbol = symbols[index]
            val isDarkMode = darkModeState.value
            // Both conditions are needed because pressedIndex keeps its last value after release;
            // only one cell shows pressed at a time.
            val isPressed = pressedState.value && pressedIndex.intValue == index
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height.dp)
                    .pointerInput(symbol, index) {
                        // Keyed by symbol and index, so the detector restarts when a cell shows a
                        // different symbol.
                        detectTapGestures(
                            onPress = {
                                pressedIndex.intValue = index
                                pressedState.value = true
                                service.audioFeedback(SoundEffect.Input)
                                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                                try {
                                    // Sound and haptics have already fired. The finally clears the
                                    // pressed look whether the press is released or cancelled, and
                                    // onTap runs only for a release.
                                    tryAwaitRelease()
                                } finally {
                                    pressedState.value = false
                                }
                            },
                            onTap = {
                                service.inputText(symbol)
                                scrollIndex.intValue += 1
                            },
                        )
                    }
                    .background(packedKeyColor(if (isPressed) KeyColors.keyBackgroundColor(isDarkMode, false, false, true) else KeyColors.CLEAR)),
                contentAlignment = Alignment.Center,
            ) {
                // Text stays white on dark and black on light, whether or not the cell is pressed.
                Text(symbol, color = packedKeyColor(if (isDarkMode) KeyColors.WHITE else KeyColors.BLACK), fontSize = 18.sp)
            }
        }
    }
}
