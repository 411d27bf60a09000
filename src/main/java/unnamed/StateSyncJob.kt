/*
 * Drives a seekable transition toward a new target and turns observed reads of a block into a
 * flow. stateSyncJob resets the holder when the target changes, then waits for a frame and for the
 * holder to settle while the confirmed target lags. If the current value is still not the target,
 * it restarts a seek animation from the current fraction, runs it, and resets the holder and
 * transition. emitObservedValues registers a change observer globally and re-reads the block each
 * time the channel is signalled. It emits only values that differ from the last one.
 */
package unnamed

import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

suspend fun CoroutineScope.stateSyncJob(state: Holder, targetState: Any?, transition: TransitionHost) {
    val initialState = state.targetValueState.value
    // A new target clears any running animation and the fraction, rewinds the transition to play
    // time 0 with the initial state as current, and only then stores the new target.
    if (targetState != initialState) {
        state.endAnimation()
        state.setFraction(0f)
        transition.updateTarget(targetState)
        transition.setPlayTimeNanos(0L)
        state.updateCurrentState(initialState)
        state.targetValueState.value = targetState
    }
    val confirmedTarget = state.mutex.withLock { state.confirmedTarget }
    if (targetState != confirmedTarget) {
        // Long.MIN_VALUE means no frame time is recorded yet, so the first frame is requested from
        // the context's frame clock with the holder's callback.
        if (state.lastFrameTimeNanos == Long.MIN_VALUE) {
            FrameClocks.of(coroutineContext).withFrame(state.frameCallback)
        } else {
            state.awaitFrame()
        }
        state.awaitSettled()
    }
    // There is nothing to animate when the current value already equals the target, so the holder
    // is left unchanged.
    if (state.currentValueState.value == targetState) {
        return
    }
    if (state.fractionState.get() < 1f) run seek@{
        val current = state.currentAnimation
        var velocity = Holder.defaultVelocity
        if (current != null) {
            val spec = current.spec
            if (spec != null) {
                velocity = spec.velocityAt(
                    current.playTimeNanos,
                    current.startValue,
                    Holder.targetVector,
                    current.initialVelocity ?: velocity,
                ) as SingleFloatVector
            } else if (current.playTimeNanos != 0L) {
                // Without a spec, the velocity is one full fraction over the duration. For
                // example, 500_000_000 ns gives 0.5 s and a velocity of 2 per second. A
                // Long.MIN_VALUE duration uses the holder's total instead, and a zero or negative
                // duration keeps the default velocity.
                val duration = current.durationNanos
                val seconds = (if (duration == Long.MIN_VALUE) state.totalDurationNanos else duration) / 1E9f
                if (!(seconds <= 0f)) {
                    velocity = SingleFloatVector(1f / seconds)
                }
            }
        }
        // Restart the seek animation from the current fraction.
        val animation = current ?: SeekAnimation()
        val startValue = animation.startValue
        animation.spec = null
        animation.isComplete = false
        animation.startFraction = state.fractionState.get()
        startValue.set(0, state.fractionState.get())
        animation.durationNanos = state.totalDurationNanos
        val duration = animation.durationNanos
        animation.playTimeNanos = 0L
        animation.initialVelocity = velocity
        // The remaining time is the unplayed share of the duration. For example, a fraction of
        // 0.25 with 400_000_000 ns leaves 300_000_000 ns.
        animation.remainingNanos = ((1.0 - state.fractionState.get()) * duration).roundToLong()
        state.currentAnimation = animation
    }
    // After the animation runs, the target becomes current, the fraction returns to 0, and the
    // transition and holder are told that seeking and the animation are finished.
    state.runAnimation()
    state.updateCurrentState(targetState)
    state.setFraction(0f)
    transition.finishSeeking()
    state.finishAnimation()
}

suspend fun <T> FlowCollector<T>.emitObservedValues(block: () -> T) {
    val reader = ObservingReader()
    // Wire a change observer into the global apply observers before the first read.
    val observer = ChangeObserver()
    val writeCallback = WriteCallback()
    writeCallback.owner = observer
    observer.writeCallback = writeCallback
    val applyCallback = ApplyCallback()
    applyCallback.owner = observer
    // The global state is advanced before the callback is added. The apply-observer list is
    // replaced as a whole under the registry lock.
    SnapshotRegistry.advanceGlobal(SnapshotRegistry.emptyAction)
    synchronized(SnapshotRegistry.lock) {
        SnapshotRegistry.applyObservers = SnapshotRegistry.applyObservers + applyCallback
    }
    val handle = ObserverHandle()
    handle.callback = applyCallback
    observer.handle = handle
    reader.manager = observer
    // A capacity of 1 holds one pending change signal for the loop below.
    val channel = Channel<Any>(1)
    try {
        var value = reader.read(channel, block)
        emit(value)
        // The loop has no exit, so it ends only through cancellation or an exception, and either
        // path reaches the finally block.
        while (true) {
            channel.receive()
            val newValue = reader.read(channel, block)
            // Values are compared with equals, so a re-read that yields an equal value is not
            // emitted.
            if (newValue != value) {
                emit(newValue)
                value = newValue
            }
        }
    } finally {
        (reader.manager as ObservationManager?)?.clear(channel)
        val manager = reader.manager as ObservationManager?
        if (manager == null) {
            Errors.fail("Called dispose on a manager that has been disposed of")
        }
        manager.dispose()
        reader.manager = null
    }
}
