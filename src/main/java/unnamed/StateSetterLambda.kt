/*
 * Writes each measured IntSize as a float Size into state, which must be set before the first
 * callback.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize

/** onSizeChanged callback of the reverse-lookup key: keeps the measured size in [state]. */
class StateSetterLambda : (IntSize) -> Unit {
    lateinit var state: MutableState<Size>

    override fun invoke(size: IntSize) {
        state.value = size.toSize()
    }
}
