/*
 * Turns kind into an index by subtracting the first kind of its range. service and view must be
 * set first: both are dereferenced with !!, so an unset one throws.
 */
package unnamed

import android.view.HapticFeedbackConstants
import android.view.View
import org.lorvito.lorvito.LorvitoInputMethodService

/**
 * The click of one option on the settings board (KeyboardSettingsOptionsBinder): with the click
 * feedback, sets the value its kind names and stores it. Kinds 2-4 are the input key styles, 5-8
 * the bottom paddings, 9-11 the comment styles, 12-14 the preferred input modes.
 */
class SettingsOptionClickListener(private val kind: Byte) : () -> Unit {
    @JvmField
    var service: LorvitoInputMethodService? = null

    @JvmField
    var view: View? = null

    override fun invoke() {
        val service = service!!
        service.audioFeedback(SoundEffect.Click)
        view!!.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        // For example, kind 6 gives BottomPadding.all[1] and kind 12 gives
        // PreferredInputMode.all[0]. Any kind outside 2..11 takes the else branch.
        when (kind.toInt()) {
            in 2..4 -> service.updateInputKeyStyle(InputKeyStyle.all[kind - 2])
            in 5..8 -> service.updateBottomPadding(BottomPadding.all[kind - 5])
            in 9..11 -> service.updateCommentStyle(CommentStyle.all[kind - 9])
            else -> service.updatePreferredInputMode(PreferredInputMode.all[kind - 12])
        }
    }
}
