/*
 * Runs the reverse-lookup key's press, drag and release handling for every gesture by handing
 * awaitEachGesture a ReverseLookupKeyGesture built from the states held here. Every property must
 * be set before pointer input starts, since reading an unset lateinit property throws.
 */
package unnamed

import android.view.View
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import org.lorvito.lorvito.LorvitoInputMethodService

/**
 * The reverse-lookup key's pointer input (CandidateBarKt sets the fields): each gesture, from the
 * first down to the release, runs a fresh [ReverseLookupKeyGesture] over these states.
 */
class ReverseLookupKeyInput : PointerInputEventHandler {
    lateinit var service: LorvitoInputMethodService
    lateinit var view: View
    /** Pressed. */
    lateinit var lockState: MutableState<Boolean>
    /** Horizontal drag since the popup opened, in px. */
    lateinit var dragOffset: MutableFloatState
    /** The popup of reverse-lookup types is open. */
    lateinit var expandedState: MutableState<Boolean>
    /** The highlighted reverse-lookup type. */
    lateinit var indexCounter: MutableIntState
    /**
     * Read on release: when true and the popup is closed, the release sends SEPARATOR instead of
     * null.
     */
    lateinit var bufferingState: State<Boolean>
    /** The key's size, for the width of one popup cell. */
    lateinit var sizeState: MutableState<Size>

    /**
     * One gesture object is built per call and serves as a factory. Each gesture's invoke makes a
     * fresh copy of it through create, which then runs from its first down.
     */
    override suspend fun PointerInputScope.invoke() {
        val gesture = ReverseLookupKeyGesture(
            service, view, lockState, dragOffset, expandedState, indexCounter, bufferingState, sizeState, null
        )
        // ReverseLookupKeyGesture is the written-out form of a suspend AwaitPointerEventScope lambda.
        @Suppress("UNCHECKED_CAST")
        awaitEachGesture(gesture as suspend AwaitPointerEventScope.() -> Unit)
    }
}
