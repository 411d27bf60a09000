/*
 * Builds a Size from its packed long and returns it boxed as Any.
 */
package unnamed

import androidx.compose.ui.geometry.Size

object PackedSize {
    /** A boxed Size from its packed value (width float bits high, height low). */
    @JvmStatic
    fun of(packedValue: Long): Any = Size(packedValue)
}
