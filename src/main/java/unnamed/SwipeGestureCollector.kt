/*
 * Offers a press to the sink and records the press position along the handler's axis, relative to
 * its origin. It then waits for release and offers a ReleaseEvent or CancelEvent tied to the same
 * press. If anything throws after the press exists, a CancelEvent is sent before rethrowing.
 */
package unnamed

internal suspend fun collectSwipeGesture(
    sink: Descriptor,
    gestureHandler: SwipeHandler,
    query: Query,
    startOffset: Long
) {
    var pressEvent: PressEvent? = null
    try {
        val event = PressEvent(startOffset)
        pressEvent = event
        sink.offer(event)
        // startOffset packs x in the high 32 bits and y in the low 32 bits. When reversed, x is
        // measured from the extent: with width 100 and x 30, delta is 70.
        val delta = if (gestureHandler.orientation == Orientation.Vertical) {
            val x = startOffset and 0xffffffffL
            Float.fromBits(x.toInt())
        } else if (gestureHandler.isReversed) {
            val width = gestureHandler.extent.value
            val x = (startOffset shr 32).toInt()
            width - Float.fromBits(x)
        } else {
            val x = (startOffset shr 32).toInt()
            Float.fromBits(x)
        }
        val initial = gestureHandler.origin.value
        gestureHandler.pressPosition.value = delta - initial
        val accepted = query.waitForRelease()
        val finalEvent = pressEvent
        val result = if (accepted) ReleaseEvent(finalEvent) else CancelEvent(finalEvent)
        sink.offer(result)
    } catch (e: Throwable) {
        if (pressEvent != null) {
            sink.send(CancelEvent(pressEvent))
        }
        throw e
    }
}
