/*
 * Wraps Compose's dp-based padding and spacing so Java callers can pass plain floats, each
 * converted to dp. In paddingWithDefaults, defaults = 5 sets bits 0 and 2, so start and end become
 * 0 dp while top and bottom keep their given values.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Padding and spacing for Java callers, in dp. */
object LayoutModifiers {
    /**
     * Pads all four sides by one amount; 4f gives 4 dp on each side.
     */
    @JvmStatic
    fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    /**
     * Modifier.padding(start, top, end, bottom); bits 0..3 of [defaults] leave start, top, end or
     * bottom at its default, 0 dp.
     */
    @JvmStatic
    fun paddingWithDefaults(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        modifier.padding(
            start = if (defaults and 1 != 0) 0.dp else start.dp,
            top = if (defaults and 2 != 0) 0.dp else top.dp,
            end = if (defaults and 4 != 0) 0.dp else end.dp,
            bottom = if (defaults and 8 != 0) 0.dp else bottom.dp,
        )

    /**
     * Puts a fixed gap between neighbouring children only, so spacedBy(8f) adds 8 dp between items
     * and none at the edges.
     */
    @JvmStatic
    fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}
