/*
 * Suspend function object passing its timeoutMs, boxed as a PointerPosition, to onPress.
 */
package unnamed

class ThrottledEmitter(val flow: PressHandlerNode, val timeoutMs: Long) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        flow.onPress(scope, PointerPosition.box(timeoutMs))
    }
}
