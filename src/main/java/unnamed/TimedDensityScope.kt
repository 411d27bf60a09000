/*
 * Wraps a Coordinator as both a density scope and a continuation. The unit conversions forward to
 * coordinator, while node supplies the lock, the handler list, the size and the coroutine scope.
 * resumeWith detaches this object from node's handlers before passing the result on. awaitEvent
 * parks a caller, and runWithTimeout runs a block under a timer that is cancelled however the
 * block ends.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.math.max
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class TimedDensityScope : Continuation<Any?>, DensityScope {

    /**
     * coordinator and node are separate fields: the conversions read coordinator, while the
     * handler bookkeeping, size and timer scope read node, so both must be set before use.
     */
    lateinit var coordinator: Coordinator
    lateinit var continuation: CancellableContinuation<Any?>
    var pendingContinuation: CancellableContinuation<Any?>? = null
    var pendingBlock: SignalBlock? = null
    lateinit var stateRef: CoroutineContext
    lateinit var node: Coordinator

    override fun resumeWith(result: Result<Any?>) {
        val node = node
        // Removal happens under node.lock and before the result is forwarded, so the handler list
        // no longer holds this scope by the time its waiter resumes.
        synchronized(node.lock) {
            node.handlers.remove(this)
        }
        continuation.resumeWith(result)
    }

    override fun density() = this.coordinator.density()

    override fun unitToPx(δ: Long) = coordinator.unitToPx(δ)

    override fun unitToDp(δ: Long): Float {
        return this.coordinator.unitToDp(δ)
    }

    /**
     * pxToDp divides by the same density that dpToPx multiplies by; with density 2, 10 px gives 5
     * dp and 5 dp gives 10 px.
     */
    override fun pxToDp(f: Float): Float {
        return f / this.coordinator.density()
    }

    override fun fontScale() = coordinator.fontScale()

    override fun sizeToPx(δ: Long): Long {
        return coordinator.sizeToPx(δ)
    }

    override fun roundToPx(f: Float): Int {
        return coordinator.roundToPx(f)
    }

    override fun sizeToDp(δ: Long): Long {
        return coordinator.sizeToDp(δ)
    }

    override fun dpToUnit(f: Float): Long {
        return coordinator.dpToUnit(f)
    }

    override fun pxToUnit(f1: Float): Long {
        return coordinator.pxToUnit(f1)
    }

    override fun intToDp(i: Int): Float {
        return coordinator.intToDp(i)
    }

    override fun dpToPx(f: Float): Float {
        return coordinator.density() * f
    }

    fun getNodeData(): NodeData {
        return NodeLookup.findNode(node).nodeData
    }

    // Half of how far the minimum size exceeds the node's size on each axis, packed as two floats.
    fun centerOffset(): Long {
        val centerPoint = getNodeData().minimumSize()
        val node = node
        val centerOffset = node.sizeToPx(centerPoint)
        val size = node.size

        // The converted minimum size holds float bits in each half, while node.size holds integer
        // halves. For example, a minimum of 96 by 96 px and a size of 80 by 100 give h = 8 and v =
        // max(0, -4) / 2 = 0.
        val h = max(0f, Float.fromBits((centerOffset shr 32).toInt()) - (size shr 32).toInt().toFloat()) / 2f
        val v = max(
            0f,
            Float.fromBits((centerOffset and 0xFFFFFFFFL).toInt()) - (size and 0xFFFFFFFFL).toInt().toFloat()
        ) / 2f

        return (h.toRawBits().toLong() shl 32) or (v.toRawBits().toLong() and 0xFFFFFFFFL)
    }

    override val context: CoroutineContext
        get() = stateRef

    // Parks the caller in pendingContinuation until it is resumed.
    suspend fun awaitEvent(pass: SignalBlock): Any? {
        return suspendCancellableCoroutine<Any?> { cancellableContinuation ->
            this.pendingBlock = pass
            this.pendingContinuation = cancellableContinuation
        }
    }

    suspend fun runWithTimeout(timeMillis: Long, block: CapturedStateFunction): Any? {
        // A non-positive timeout fails the pending wait right away.
        if (timeMillis <= 0L) {
            pendingContinuation?.resumeWith(Result.failure(TimeoutSignal(timeMillis)))
        }
        // The timer is launched even after a non-positive timeout; it runs TimeoutBlock with the
        // limit and this scope in node's coroutine scope.
        val timer = DurationUtil.launch(
            node.coroutineScope(), null,
            TimeoutBlock(timeMillis, this, null), 3
        )
        try {
            // The block runs with this scope as its receiver and may return directly or suspend;
            // in either case, and on failure, the finally block cancels the timer.
            return suspendCoroutineUninterceptedOrReturn { continuation ->
                block.invoke(this, continuation)
            }
        } finally {
            timer.cancel(DisposeHandle.timeoutCancelled)
        }
    }

    suspend fun runWithTimeoutOrNull(timeMillis: Long, block: CapturedStateFunction): Any? {
        return try {
            // Only TimeoutSignal becomes null; any other exception still propagates to the caller.
            runWithTimeout(timeMillis, block)
        } catch (e: TimeoutSignal) {
            null
        }
    }

}
