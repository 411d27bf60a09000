package unnamed

import androidx.compose.ui.graphics.Path

/** [ArcHelper.lineToCorner] under the name CalloutShape calls it by. */
object ShapeMath {
    @JvmStatic
    fun offsetBits(yBits: Int, path: Path, x: Float, radius: Float): Int = ArcHelper.lineToCorner(yBits, path, x, radius)
}
