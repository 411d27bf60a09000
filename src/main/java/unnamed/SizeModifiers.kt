/*
 * Wraps Compose size, padding and shape calls so Java code can pass plain float dp values. Each
 * function converts its Float with .dp and appends the Compose modifier to the one passed in. It
 * returns the longer chain and leaves the argument unchanged, so calls can nest in any order. The
 * padding overloads take a defaults bitmask in which one set bit zeroes one side. FILL_WIDTH is
 * built once from the empty Modifier, so callers combine it with their own chain.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Modifier sizes for Java callers, in dp. */
object SizeModifiers {
    /**
     * The parent's constraints still bound this width. For example, width(m, 48f) gives
     * m.width(48.dp).
     */
    @JvmStatic
    fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

    @JvmStatic
    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    /** A width that may exceed the parent's, centred on the space the parent gives. */
    @JvmStatic
    fun requiredWidth(modifier: Modifier, width: Float): Modifier = modifier.requiredWidth(width.dp)

    /** A height that may exceed the parent's, centred on the space the parent gives. */
    @JvmStatic
    fun requiredHeight(modifier: Modifier, height: Float): Modifier = modifier.requiredHeight(height.dp)

    /** A height of at least [min]. */
    @JvmStatic
    fun minHeight(modifier: Modifier, min: Float): Modifier = modifier.heightIn(min = min.dp)

    /** The whole width the parent gives. */
    @JvmField
    val FILL_WIDTH: Modifier = Modifier.fillMaxWidth()

    /** Padding of [horizontal] and [vertical] dp; a set bit 1 of [defaults] leaves the vertical at 0. */
    @JvmStatic
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): Modifier =
        modifier.padding(horizontal.dp, if (defaults and 2 != 0) 0.dp else vertical.dp)

    /**
     * Returns a Shape rather than a Modifier, with the same dp radius on all four corners.
     */
    @JvmStatic
    fun roundedCorners(radius: Float): RoundedCornerShape = RoundedCornerShape(radius.dp)

    /** Padding on each side in dp; a set bit 3 of [defaults] leaves the bottom at 0. */
    @JvmStatic
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        modifier.padding(start.dp, top.dp, end.dp, if (defaults and 8 != 0) 0.dp else bottom.dp)
}
