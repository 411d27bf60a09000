/*
 * Turns drags on the backspace key into calls on DeleteSwipeHandler and keeps two flags in step.
 * swipingState is true only between drag start and its end or cancel, and releasedState is set
 * true at each of those three points. DeleteSwipeHandler is given the same releasedState object,
 * so both hold one shared value.
 */
package unnamed

import android.view.View
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import org.lorvito.lorvito.LorvitoInputMethodService

/**
 * The backspace key's swipe (DefaultPointerIcon.BackspaceKey): while a drag lasts, swipingState
 * shows the key pressed and [DeleteSwipeHandler] (of the given variant) acts once on a long enough
 * move. releasedState arms it; it is set again when each drag starts and ends.
 */
class BackspaceSwipeInput(private val variant: Byte) : PointerInputEventHandler {
    lateinit var releasedState: MutableState<Boolean>
    lateinit var swipingState: MutableState<Boolean>
    lateinit var service: LorvitoInputMethodService
    lateinit var view: View

    override suspend fun PointerInputScope.invoke() {
        val swipe = DeleteSwipeHandler(variant)
        swipe.inputService = service
        swipe.view = view
        // Assigned the state object itself, not its value, so later changes on either side are
        // seen by both.
        swipe.`swipeState$delegate` = releasedState
        // Every move, including the first, is forwarded with its pointer change and delta. The
        // start flags are already set when it arrives.
        detectDragGestures(
            onDragStart = {
                releasedState.value = true
                swipingState.value = true
            },
            onDragEnd = {
                releasedState.value = true
                swipingState.value = false
            },
            onDragCancel = {
                releasedState.value = true
                swipingState.value = false
            },
            onDrag = { change, dragAmount -> swipe.invoke(change, dragAmount) },
        )
    }
}
