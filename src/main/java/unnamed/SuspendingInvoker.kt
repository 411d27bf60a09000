/*
 * Passes this receiver, the coroutine scope, the query and all three callbacks straight to
 * Runner.run, in order.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal suspend fun TimedDensityScope.suspendingInvoker(
    scope: CoroutineScope,
    block: Query,
    first: (Any?) -> Any?,
    second: (Any?, Any?, Any?) -> Any?,
    third: (Any?) -> Any?,
) {
    Runner.run(this, scope, block, first, second, third)
}
