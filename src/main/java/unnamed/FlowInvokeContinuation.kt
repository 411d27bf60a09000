/*
 * Invokes the given layout at position 0 from a suspending context.
 */
package unnamed

internal suspend fun flowInvokeContinuation(flow: Layout) {
    flow.invokeAt(0)
}
