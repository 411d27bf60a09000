/*
 * Gives a reusable offset block whose x and y fields the caller sets before Compose invokes it.
 */
package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

/** Modifier.offset block: a fixed offset of [x], [y] px. */
class OffsetLambda : (Density) -> IntOffset {
    @JvmField
    var x: Int = 0

    @JvmField
    var y: Int = 0

    /**
     * The density is ignored, so x and y are used as pixels unchanged.
     */
    override fun invoke(density: Density): IntOffset = IntOffset(x, y)
}
