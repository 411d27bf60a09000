/*
 * Runs a fling for one scroll session along the session's axis. The matching velocity component
 * drives the session's fling behavior through scrollBy inside its motion context, and the value
 * returned is written into the result on that same axis.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.withContext

suspend fun ScrollScope.flingAlongAxis(
    session: Session,
    result: NamedEntry,
    available: Velocity,
) {
    // Scroll callback bound to this scope, handed to the fling behavior.
    val scrollBy: (Float) -> Float = { pixels -> session.scrollBy(this, pixels) }
    val flingBehavior = session.flingBehavior
    val start = result.value
    val axis = session.orientation
    val initialVelocity = session.reverseIfNeeded(if (axis == Orientation.Horizontal) available.x else available.y)
    val remaining =
        withContext(flingBehavior.motionContext) {
            flingBehavior.fling(initialVelocity, scrollBy)
        }
    // The returned value goes through reverseIfNeeded again, just as the input velocity did,
    // before it replaces only that axis of the start value.
    val value = session.reverseIfNeeded(remaining)
    result.value =
        if (session.orientation == Orientation.Horizontal) {
            start.copy(x = value)
        } else {
            start.copy(y = value)
        }
}
