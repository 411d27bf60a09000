package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size

/** Rect(Offset, Size) for Java callers that hold both packed in longs (RoundedRectShape, CalloutShape). */
object PointPacker {
    @JvmStatic
    fun rect(offset: Long, size: Long): Rect = Rect(Offset(offset), Size(size))

    /** [rect] under the name CalloutShape calls it by. */
    @JvmStatic
    fun rectOf(offset: Long, size: Long): Rect = rect(offset, size)
}
