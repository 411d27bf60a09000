/*
 * Handles each slider move. Feedback fires only when the value rounds to a different whole offset,
 * and then the raw value is stored. preferences, inputService and view must be set before the
 * first call.
 */
package unnamed

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.runtime.MutableFloatState
import org.lorvito.lorvito.LorvitoInputMethodService
import kotlin.math.roundToInt

/**
 * The key-height slider's move (KeyHeightOffsetContent, kind 14): the slider shows the new value,
 * with the click feedback each time it reaches another whole offset.
 */
class KeyHeightChange(private val kind: Byte) : (Float) -> Unit {
    @JvmField
    var preferences: MutableFloatState? = null

    @JvmField
    var inputService: LorvitoInputMethodService? = null

    @JvmField
    var view: View? = null

    override fun invoke(value: Float) {
        val slider = preferences!!
        // Compares rounded values: moving from 2.4 to 2.6 goes from 2 to 3 and ticks, while 2.6 to
        // 3.4 stays at 3 and is silent.
        if (value.roundToInt() != slider.floatValue.roundToInt()) {
            inputService!!.audioFeedback(SoundEffect.Click)
            view!!.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
        }
        slider.floatValue = value
    }
}
