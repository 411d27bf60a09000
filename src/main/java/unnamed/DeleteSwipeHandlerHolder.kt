/*
 * Gives Java callers a pointer change's current and previous positions, each as the single packed
 * Long of its Offset.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputChange

/** DeleteSwipeHandler's reads of a change's positions, packed as Offset packs them (x high, y low). */
object DeleteSwipeHandlerHolder {
    @JvmStatic
    fun position(change: PointerInputChange): Long = change.position.packedValue

    @JvmStatic
    fun previousPosition(change: PointerInputChange): Long = change.previousPosition.packedValue
}
