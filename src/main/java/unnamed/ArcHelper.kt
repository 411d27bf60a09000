package unnamed

import androidx.compose.ui.graphics.Path

/** RoundedRectShape's corner step. */
object ArcHelper {
    /** Draws a line to (x, the y held in yBits) and returns the bits of the corner box's width, radius. */
    @JvmStatic
    fun lineToCorner(yBits: Int, path: Path, x: Float, radius: Float): Int {
        path.lineTo(x, Float.fromBits(yBits))
        return radius.toRawBits()
    }
}
