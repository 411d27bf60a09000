/*
 * Collects pointer offsets along the session's axis and turns them into a velocity. needsUpdate
 * negates each historical and current position of the first change. It offers the ones with a
 * nonzero axis component to the projection channel as Bounds. updateViewport feeds the incoming
 * delta, plus everything still pending in that channel, into the horizontal and vertical trackers.
 * It then runs a dispatch block with the combined delta and hands the tracked velocity to the stop
 * handler. The projection channel is the state the two methods share, so offers made in
 * needsUpdate are drained by the next updateViewport call.
 */
package unnamed

class RegionBoundsController(scrollSession: Session, onStop: CapturedStateFunction, source: RandomSource) :
    SuspendingRunner(scrollSession, onStop, source) {

    /**
     * needsUpdate fills this channel, and mergeBounds empties it in updateViewport.
     */
    lateinit var projection: FlowIterator
    lateinit var route: LongPressAction

    override fun updateViewport(target: Session, delta: Bounds, completion: ContinuationFrame): Any? {
        // A frame with the high label bit set is being resumed; anything else starts a new call.
        val frame: ScrollDispatchContinuation
        if (completion is ScrollDispatchContinuation && (completion.label and Int.MIN_VALUE) != 0) {
            // Clearing the bit restores the real label, so a stored Int.MIN_VALUE plus 1 becomes 1
            // and the when resumes after the block.
            completion.label -= Int.MIN_VALUE
            frame = completion
        } else {
            frame = ScrollDispatchContinuation(this, completion)
        }
        val result = frame.result
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val trackers = this.trackers
        when (frame.label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val total = ObjectHolder()
                total.value = delta
                val time = delta.time
                val value = delta.value
                // The packed value holds x in the high and y in the low 32 bits.
                trackers.horizontal.addSample(Float.fromBits((value shr 32).toInt()), time)
                trackers.vertical.addSample(Float.fromBits((value and 0xffffffffL).toInt()), time)
                // Drains offsets offered since the last call so they reach both the trackers and
                // the dispatched delta. Their merged value enters the trackers as a single sample
                // at its own time.
                val pending = mergeBounds(projection)
                if (pending != null) {
                    val pendingTime = pending.time
                    val pendingValue = pending.value
                    trackers.horizontal.addSample(Float.fromBits((pendingValue shr 32).toInt()), pendingTime)
                    trackers.vertical.addSample(Float.fromBits((pendingValue and 0xffffffffL).toInt()), pendingTime)
                    total.value = (total.value as Bounds).merge(pending)
                }
                val block = DispatchLambda(this, target, total, null, 7)
                // Label 1 is set before the call so that a suspended block resumes into the
                // velocity step.
                frame.label = 1
                if (runBlock(block, frame) === suspended) {
                    return suspended
                }
            }
            1 -> ResultChecks.throwOnFailure(result)
            2 -> {
                ResultChecks.throwOnFailure(result)
                return KotlinUnit.INSTANCE
            }
            else -> {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // This point is reached once the block finishes, either directly or on resumption with
        // label 1. Both axis velocities are packed into one value and boxed for the stop handler.
        val velocity = PackedVelocity.box(
            FloatPacking.pack(
                trackers.horizontal.velocity(Float.MAX_VALUE),
                trackers.vertical.velocity(Float.MAX_VALUE)
            )
        )
        frame.label = 2
        if (stopHandler.invoke(velocity, frame) === suspended) {
            return suspended
        }
        return KotlinUnit.INSTANCE
    }

    override fun needsUpdate(event: PointerFrame): Boolean {
        val channel: SendTarget = this.projection
        val change = ListOps.firstOrNull(event.changes) as PointerChange?
        var handled: Int
        if (change != null) {
            val samples = change.historical()
            val size = samples.size
            handled = 0
            for (index in 0 until size) {
                val sample = samples[index] as HistoricalSample
                // Flipping both sign bits negates the packed offset.
                val offset = sample.position xor -0x7FFFFFFF80000000L
                if (session.axisValue(session.orient(offset)) != 0.0f) {
                    // Once any offer has not failed, handled stays 1. A failed offer leaves it at
                    // 0 only if nothing succeeded before.
                    handled = if (channel.offer(Bounds(offset, sample.time, false)) is FailedResult && handled == 0) 0 else 1
                }
            }
            val offset = change.position xor -0x7FFFFFFF80000000L
            // For event type 12 the current position is offered even when its axis component is
            // zero, and that Bounds carries true.
            val immediate = event.type.toInt() == 12
            if (session.axisValue(session.orient(offset)) != 0.0f || immediate) {
                handled = if (channel.offer(Bounds(offset, change.time, immediate)) !is FailedResult || handled != 0) 1 else 0
            }
        } else {
            handled = 0
        }
        // With no first change nothing is offered, and the result falls back to active.
        return handled != 0 || active
    }

    companion object {

        // Merges the values produced from the channel, or returns null if there are none.
        @JvmStatic
        fun mergeBounds(channel: FlowIterator): Bounds? {
            val reader = ReaderLambda(1)
            reader.source = channel
            var merged: Bounds? = null
            // Values fold in arrival order: for a, b and c the result is a.merge(b).merge(c), and
            // with no values it stays null.
            val iterator = SequenceSupport.iterate(
                SequenceSupport.build(PendingDeltaProducer(reader, null)).block as CapturedStateFunction
            )
            while (iterator.hasNext()) {
                var next = iterator.next() as Bounds
                if (merged != null) {
                    next = merged.merge(next)
                }
                merged = next
            }
            return merged
        }
    }
}
