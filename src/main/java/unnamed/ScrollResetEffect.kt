/*
 * A suspend function object that a launched effect runs to animate the given list to item 0 at
 * offset 0.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/** Scrolls a list back to its first item; the candidate strip and the symbol column launch it. */
class ScrollResetEffect(private val state: LazyListState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.animateScrollToItem(0, 0)
    }
}
