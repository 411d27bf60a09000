package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/** Density conversions for Java callers. */
object DensityConversions {
    /** dp to px. */
    @JvmStatic
    fun toPx(density: Density, dp: Float): Float = with(density) { dp.dp.toPx() }

    /** px to dp. */
    @JvmStatic
    fun toDp(density: Density, px: Float): Float = with(density) { px.toDp().value }
}
