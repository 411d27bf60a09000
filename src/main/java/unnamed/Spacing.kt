/*
 * Lets Java build a dp-based Arrangement and uniform padding from floats. Each call converts with
 * .dp and returns a new value.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** CandidateColumnContent's spacing calls, which Java cannot name (they take Dp), in dp. */
object Spacing {
    @JvmStatic
    fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)

    @JvmStatic
    fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)
}
