/*
 * Waits 1000 ms when kind is 0, or 300 ms otherwise, then sets the flag to false.
 */
package unnamed

import kotlinx.coroutines.delay

class ResetFlagAfterDelayTask(
    private val flag: MutableBooleanState,
    private val kind: Byte,
) {
    suspend fun invoke() {
        val delayMillis = if (kind.toInt() == 0) 1000L else 300L
        delay(DurationUtil.toDuration(delayMillis, TimeUnit2.MILLISECONDS))
        flag.setValue(false)
    }
}
