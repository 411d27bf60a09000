/*
 * Turns pointer scroll events into scrolling followed by a fling. handleScrollEvent sums an
 * event's scroll deltas and scales them by the negated ViewConfiguration scroll factors. When the
 * target can still scroll that way, it queues a ScrollDelta on scrollChannel. runFlingDecay takes
 * one delta, folds in any deltas still queued, feeds both axes to the velocity trackers, runs a
 * scroll block, then passes a tracked or built velocity to the fling callback. performFling waits
 * with a timeout for a further delta and writes it into the delta, velocity and animation boxes it
 * is given and into the owner's trackers.
 */
package unnamed

import android.view.ViewConfiguration
import java.lang.invoke.VarHandle

/**
 * scrollController, velocityTrackers, runScroll, flingCallback and fallbackResult are used here
 * without being declared in this class; sq, vb and bx go straight to ScrollLogicBase.
 */
class FlingBehaviorImpl(sq: ScrollController?, vb: CapturedStateFunction?, bx: RandomSource?) :
    ScrollLogicBase(sq, vb, bx) {
    /**
     * Must be set before handleScrollEvent runs: its value is cast to ViewConfiguration and the !!
     * throws on null.
     */
    @JvmField
    var viewConfigurationHolder: ViewConfigHolder? = null

    /**
     * handleScrollEvent sends into this with trySend, and computeFlingVelocity drains what is
     * already queued; it must be non-null whenever handleScrollEvent finds the target can scroll.
     */
    @JvmField
    var scrollChannel: EventChannel? = null

    @JvmField
    var receiveJob: Task? = null

    /**
     * f is reversed and turned into an offset on the controller's axis, then dispatched through
     * the scope's controller with its scrollScope. The returned offset goes back through
     * reverseOffset and offsetToFloat, so both input and result pass through the controller's
     * reverse functions.
     */
    fun dampenOffset(qq: ScrollScopeWrapper, f: Float): Float {
        val controller = this.scrollController
        val offset = controller.floatToOffset(controller.reverseFloat(f))
        val scopeController = qq.controller
        return controller.offsetToFloat(controller.reverseOffset(scopeController.dispatchScroll(scopeController.scrollScope, offset, 1)))
    }

    /**
     * Suspends in two places: label 1 resumes after runScroll and label 2 after flingCallback.
     * Controller, velocityRef and velocityLimit are saved in the frame because locals do not
     * survive the first suspension.
     */
    fun runFlingDecay(
        controller: ScrollController?,
        delta: ScrollDelta?,
        factor: Float,
        velocityLimit: Float,
        continuation: BaseContinuation?
    ): Any? {
        var currentController = controller
        var limit = velocityLimit
        val frame: FlingFrame
        // A label with the Int.MIN_VALUE bit set marks this frame as being resumed, so the bit is
        // cleared and the frame reused; otherwise a fresh FlingFrame wraps the caller's
        // continuation.
        if (continuation is FlingFrame && (continuation.label and Int.MIN_VALUE) != 0) {
            frame = continuation
            frame.label = frame.label - Int.MIN_VALUE
        } else {
            frame = FlingFrame(this, continuation)
        }
        val result = frame.result
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val resumeLabel = frame.label
        val trackers = this.velocityTrackers
        val unit = UnitValue.INSTANCE
        val velocityRef: FloatBox
        // Label 2 means the fling callback finished, so only its failure is rethrown. Label 1
        // restores the saved values and continues at the velocity computation. Any other nonzero
        // label throws.
        if (resumeLabel != 0) {
            if (resumeLabel != 1) {
                if (resumeLabel == 2) {
                    Results.throwOnFailure(result)
                    return unit
                }
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            limit = frame.velocityLimit
            velocityRef = frame.velocityRef
            currentController = frame.controller
            Results.throwOnFailure(result)
        } else {
            Results.throwOnFailure(result)
            val deltaRef = ValueBox()
            deltaRef.element = delta
            // delta must be non-null. Its offset holds x as raw float bits in the high 32 bits and
            // y in the low 32 bits, and each half goes to its own axis tracker at the same uptime.
            val uptime = delta!!.uptime
            val offset = delta.offset
            (trackers.horizontal as AxisVelocityTracker).addDataPoint(Float.fromBits((offset shr 32).toInt()), uptime)
            (trackers.vertical as AxisVelocityTracker).addDataPoint(Float.fromBits((offset and 0xffffffffL).toInt()), uptime)
            // Fold in deltas that are already waiting in the channel
            val pending = computeFlingVelocity(scrollChannel)
            // Queued deltas are fed to the trackers too and merged into deltaRef, so the starting
            // velocity covers everything received so far rather than only the first delta.
            if (pending != null) {
                val pendingUptime = pending.uptime
                val pendingOffset = pending.offset
                (trackers.horizontal as AxisVelocityTracker).addDataPoint(Float.fromBits((pendingOffset shr 32).toInt()), pendingUptime)
                (trackers.vertical as AxisVelocityTracker).addDataPoint(Float.fromBits((pendingOffset and 0xffffffffL).toInt()), pendingUptime)
                deltaRef.element = (deltaRef.element as ScrollDelta).merge(pending)
            }
            velocityRef = FloatBox()
            // The merged offset projected onto the controller's axis is the starting velocity; if
            // it is negligible the method returns without scrolling or flinging.
            velocityRef.element = controller!!.offsetToFloat(controller.reverseOffset((deltaRef.element as ScrollDelta).offset))
            if (FloatChecks.isNegligible(velocityRef.element)) {
                return unit
            }
            val animationRef = ValueBox()
            animationRef.element = CoreFunctions.animationState(30, 0.0f)
            // The block gets the boxes rather than values, so it can replace delta, velocity and
            // animation state in place. Controller, velocityRef and limit are stored and the label
            // set to 1 before runScroll can suspend.
            val block = FlingScrollBlock(velocityRef, animationRef, deltaRef, factor, this, limit, controller, null)
            frame.controller = controller
            frame.velocityRef = velocityRef
            frame.velocityLimit = limit
            frame.label = 1
            if (runScroll(block, frame) === suspended) {
                return suspended
            }
        }
        // After the scroll block ends, velocity comes from both trackers with a Float.MAX_VALUE
        // cap, packed into one Long.
        var velocity = VelocityPacking.pack(
            (trackers.horizontal as AxisVelocityTracker).calculateVelocity(Float.MAX_VALUE),
            (trackers.vertical as AxisVelocityTracker).calculateVelocity(Float.MAX_VALUE)
        )
        // When the trackers give 0L, a velocity is built from the last axis value instead.
        // Example: velocityRef -250 and limit 10 give min(2.5, 10) = 2.5, so scaled =
        // reverseFloat(-1.0) × 2.5 × 1000, placed on the controller's axis with 0 on the other. A
        // limit of 1 would cap it at reverseFloat(-1.0) × 1000.
        if (velocity == 0L) {
            val min = Math.min(Math.abs(velocityRef.element) / 100.0f, limit)
            val scaled = currentController!!.reverseFloat(Math.signum(velocityRef.element)) * min * 1000.0f
            if (scaled == 0.0f) {
                velocity = 0L
            } else {
                velocity = if (currentController.orientation == Axis.Horizontal) VelocityPacking.pack(scaled, 0.0f) else VelocityPacking.pack(0.0f, scaled)
            }
        }
        val boxed = VelocityValue.box(velocity)
        // The boxes are dropped from the frame before the last suspension, since nothing after
        // label 2 reads them.
        frame.controller = null
        frame.velocityRef = null
        frame.label = 2
        // The callback receives the boxed velocity; its suspension is passed up, and resuming
        // lands in the label-2 branch.
        if (this.flingCallback.invoke(boxed, frame) !== suspended) {
            return unit
        }
        return suspended
    }

    /**
     * Returns true when a delta was queued and the channel was not closed, otherwise
     * fallbackResult. Example: changes with deltas (0, 1) and (0, 2) sum to (0, 3), and with a
     * vertical factor of 64, y becomes -192.
     */
    fun handleScrollEvent(event: PointerEventData): Boolean {
        val viewConfiguration = viewConfigurationHolder!!.value as ViewConfiguration
        val verticalFactor = -viewConfiguration.scaledVerticalScrollFactor
        val horizontalFactor = -viewConfiguration.scaledHorizontalScrollFactor
        val changes = event.changes
        var total = OffsetValue.box(0L)
        val size = changes.size
        var canScroll = false
        var i = 0
        var packed = total.packed
        // Offsets are added in packed form through OffsetValue.add, one change at a time; with no
        // changes the total stays 0L.
        while (i < size) {
            total = OffsetValue.box(OffsetValue.add(packed, (changes[i] as PointerChangeData).scrollDelta))
            i++
            packed = total.packed
        }
        val x = Float.fromBits((packed shr 32).toInt()) * horizontalFactor
        val y = Float.fromBits((packed and 0xffffffffL).toInt()) * verticalFactor
        // Repacks x and y into the same high/low 32-bit layout the trackers read.
        val scaledOffset = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        val controller = this.scrollController
        val axisValue = controller.offsetToAxisValue(controller.reverseOffset(scaledOffset))
        // A positive axis value asks canScrollForward and a negative one canScrollBackward;
        // exactly 0 leaves canScroll false, so nothing is sent.
        if (axisValue != 0.0f) {
            val target = controller.scrollableState
            canScroll = if (axisValue > 0.0f) target.canScrollForward() else target.canScrollBackward()
        }
        if (canScroll) {
            // The delta is stamped with the uptime of the last change, and only a ClosedResult
            // from trySend makes this false.
            return scrollChannel!!.trySend(ScrollDelta(scaledOffset, (CollectionUtils.last(event.changes) as PointerChangeData).uptimeMillis)) !is ClosedResult
        }
        return fallbackResult
    }

    companion object {
        /**
         * Waits up to timeoutMillis for a result from a block built with owner and treats it as
         * the next delta. On a delta it replaces deltaRef, sets velocityRef to the offset on the
         * controller's axis, starts a new animation state and adds the offset to owner's trackers.
         * It then returns true unless that velocity is negligible. Label 1 restores all five
         * arguments from the frame.
         */
        @JvmStatic
        fun performFling(
            owner: FlingBehaviorImpl?,
            deltaRef: ValueBox?,
            velocityRef: FloatBox?,
            controller: ScrollController?,
            animationRef: ValueBox?,
            timeoutMillis: Long,
            continuation: BaseContinuation?
        ): Any? {
            var currentOwner = owner
            var currentDeltaRef = deltaRef
            var currentVelocityRef = velocityRef
            var currentController = controller
            var currentAnimationRef = animationRef
            val frame: AwaitFlingFrame
            if (continuation is AwaitFlingFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                frame = continuation
                frame.label = frame.label - Int.MIN_VALUE
            } else {
                frame = AwaitFlingFrame(continuation)
            }
            var result = frame.result
            val suspended = CoroutineState.COROUTINE_SUSPENDED
            val resumeLabel = frame.label
            if (resumeLabel != 0) {
                if (resumeLabel != 1) {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                currentAnimationRef = frame.animationRef
                currentController = frame.controller
                currentVelocityRef = frame.velocityRef
                currentDeltaRef = frame.deltaRef
                currentOwner = frame.owner
                Results.throwOnFailure(result)
            } else {
                Results.throwOnFailure(result)
                // A negative timeout returns false without waiting; zero still goes to
                // withTimeoutOrNull.
                if (timeoutMillis < 0L) {
                    return false
                }
                val block = ScopedBlock(currentOwner, null, 5.toByte())
                frame.owner = currentOwner
                frame.deltaRef = currentDeltaRef
                frame.velocityRef = currentVelocityRef
                frame.controller = currentController
                frame.animationRef = currentAnimationRef
                frame.label = 1
                result = Utilities.withTimeoutOrNull(timeoutMillis, block, frame)
                if (result === suspended) {
                    return suspended
                }
            }
            // withTimeoutOrNull yields null on timeout, which ends in false below.
            val delta = result as ScrollDelta?
            val moved: Boolean
            if (delta != null) {
                val uptime = delta.uptime
                val offset = delta.offset
                currentDeltaRef!!.element = ScrollDelta(offset, uptime)
                currentVelocityRef!!.element = currentController!!.offsetToAxisValue(currentController.reverseOffset(offset))
                currentAnimationRef!!.element = CoreFunctions.animationState(30, 0.0f)
                val trackers = currentOwner!!.velocityTrackers
                (trackers.horizontal as AxisVelocityTracker).addDataPoint(Float.fromBits((offset shr 32).toInt()), uptime)
                (trackers.vertical as AxisVelocityTracker).addDataPoint(Float.fromBits((offset and 0xffffffffL).toInt()), uptime)
                moved = !FloatChecks.isNegligible(currentVelocityRef.element)
            } else {
                moved = false
            }
            return moved
        }

        // Merges every delta currently queued in the channel, or returns null when none is queued
        @JvmStatic
        fun computeFlingVelocity(channel: EventChannel?): ScrollDelta? {
            // The fence orders the write of block.channel before the stores that hand the block to
            // the sequence, so the sequence reads the channel set here.
            val block = DrainBlock(0.toByte())
            block.channel = channel
            VarHandle.storeStoreFence()
            var total: ScrollDelta? = null
            val iterator = SequenceSupport.iterate(SequenceSupport.start(SequenceBlock(block, null)).block as CapturedStateFunction)
            // Deltas are folded left: queued a, b and c give a.merge(b).merge(c), and a single
            // queued delta is returned as is.
            while (iterator.hasNext()) {
                var next = iterator.next() as ScrollDelta?
                if (total != null) {
                    next = total.merge(next)
                }
                total = next
            }
            return total
        }
    }
}
