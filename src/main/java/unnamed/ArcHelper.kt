/*
 * Stateless static helpers for Java callers: a Path line step that passes floats as raw bits, a
 * forwarder to NodeUpdates.set, and a string join.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Path

/** RoundedRectShape's corner step; KeyHeightOffsetContent's key hash; SampleTextContent's joined text. */
object ArcHelper {
    /** Draws a line to (x, the y held in yBits) and returns the bits of the corner box's width, radius. */
    @JvmStatic
    fun lineToCorner(yBits: Int, path: Path, x: Float, radius: Float): Int {
        // yBits holds a float's raw bits, so Float.fromBits recovers the exact y; for example,
        // 1.5f.toRawBits() turns back into 1.5.
        path.lineTo(x, Float.fromBits(yBits))
        // The returned bits turn back into radius exactly with Float.fromBits.
        return radius.toRawBits()
    }

    /** Sets a layout node's key hash (Layout's update block) on insert or change; [target] is the same composer. */
    @JvmStatic
    fun <T> reconcile(hash: Int, composer: Composer, setter: T.(Int) -> Unit, target: Composer) {
        NodeUpdates.set(setter, composer, hash)
    }

    /** [first], [separator] and [second] in one string. */
    @JvmStatic
    fun join(first: String?, separator: String, second: String?): String = first + separator + second
}
