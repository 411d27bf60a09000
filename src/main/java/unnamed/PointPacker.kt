/*
 * Unpacks longs that hold an Offset and a Size into a Rect for Java callers, and composes a tone
 * sample row through SampleRow with four strings.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size

/**
 * Rect(Offset, Size) for Java callers that hold both packed in longs (RoundedRectShape, CalloutShape);
 * the tones' sample row.
 */
object PointPacker {
    /**
     * Both longs keep x or width in the high 32 bits as float bits. An offset of (2, 3) with a
     * size of 10 by 4 gives a Rect from (2, 3) to (12, 7).
     */
    @JvmStatic
    fun rect(offset: Long, size: Long): Rect = Rect(Offset(offset), Size(size))

    /** A tone's row: [first] the sample word, [fourth] its Jyutping, then [second] and [third], the tone's name and number. */
    @JvmStatic
    @Composable
    @NonRestartableComposable
    fun showSample(first: String, second: String, third: String, fourth: String) = SampleRow(-412908833, 4, first, second, third, fourth)
}
