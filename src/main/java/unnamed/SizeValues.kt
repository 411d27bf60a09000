/*
 * Packs a key's DpSize into one Long through packFloats, so the size travels as a single
 * primitive.
 */
package unnamed

import androidx.compose.runtime.State
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.util.packFloats

/** A key's size as [popupKeyGesture] reads it: the dp of its width in the high float bits, of its height in the low. */
object SizeValues {
    fun packed(state: State<DpSize>): Long = packFloats(state.value.width.value, state.value.height.value)
}
