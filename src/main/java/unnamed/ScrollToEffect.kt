/*
 * Reads the target index only when the effect runs, then animates the strip there.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls the candidate strip to the candidate at the service's scroll index, when the strip holds
 * that many.
 */
class ScrollToEffect(private val state: LazyListState, private val index: State<Int>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val target = index.value
        // Out-of-range indexes are ignored. With 3 items, a target of 3 or -1 does nothing, while
        // 2 scrolls to the last item. The count comes from the last layout pass.
        if (target >= 0 && target < state.layoutInfo.totalItemsCount) {
            state.animateScrollToItem(target, 0)
        }
    }
}
