/*
 * Opens a popup after a long press. The effect runs again whenever lock changes, waits the system
 * long-press timeout only while the key is pressed and nothing is buffered, then checks both
 * conditions once more before setting expanded.
 */
package unnamed

import android.view.ViewConfiguration
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The reverse-lookup key's LaunchedEffect, keyed on its pressed (lock) value: a press held for
 * the long-press timeout while nothing is buffered opens the popup of reverse-lookup types. A
 * release restarts the effect, which cancels the wait.
 */
class ReverseLookupExpansion(
    private val lock: State<Boolean>,
    private val buffering: State<Boolean>,
    private val expanded: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!lock.value || buffering.value) return
        // The timeout is read from ViewConfiguration on each run, in milliseconds.
        delay(ViewConfiguration.getLongPressTimeout().toLong())
        // The second check catches buffering that began during the wait, since only lock restarts
        // the effect. This block only ever sets expanded to true and never clears it.
        if (lock.value && !buffering.value) expanded.value = true
    }
}
