/*
 * Applies a layout choice. The click sound and key haptic come first, then the keyboard_layout
 * setting is updated with the layout's value, and the letters board is shown.
 */
@file:JvmName("KeyboardActions")

package unnamed

import android.view.HapticFeedbackConstants
import android.view.View
import org.lorvito.lorvito.LorvitoInputMethodService

/** The settings board's layout buttons: switch the Cantonese layout, keep it, and go back to the letters. */
fun switchLayout(service: LorvitoInputMethodService, view: View, layout: KeyboardLayout) {
    service.audioFeedback(SoundEffect.Click)
    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    service.update(service.primaryLayout(), layout, "keyboard_layout", layout.value)
    service.transformTo(KeyboardForm.Primary)
}
