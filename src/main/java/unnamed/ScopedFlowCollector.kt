/*
 * Turns each emitted value into one of three behaviours chosen by the id byte. Id 0 cancels and
 * joins the running collection job, then starts a new one for the new value. Id 1 schedules or
 * cancels view work based on a visibility flag. Any other id keeps counters from interaction
 * events and pushes boolean states to a target. The four untyped fields change meaning with id and
 * are cast on every emit, so they must hold the matching types before emit runs.
 */
package unnamed

class ScopedFlowCollector(val id: Byte) : ValueCollector {

    /**
     * Holds an ObjectHolder of the running job for id 0, a Waitlist for id 1, and otherwise the
     * press counter.
     */
    var jobHolder: Any? = null

    /**
     * Holds the JobScope for id 0, the ViewHost for id 1, and otherwise the drag counter.
     */
    var context: Any? = null

    /**
     * Holds a LatestFlow for id 0, a DebounceState for id 1, and otherwise the tap counter.
     */
    var flowState: Any? = null

    /**
     * Holds the downstream ValueCollector for id 0, a ViewCallback for id 1, and otherwise the
     * InteractionTarget.
     */
    var collector: Any? = null

    override suspend fun emit(v: Any?) {
        when (id.toInt()) {
            0 -> {
                // cancel the previous collection and wait for it before starting one for the new value
                (jobHolder as ObjectHolder).element?.let {
                    it.cancel(CancelException("Child of the scoped flow was cancelled", 0))
                    // join suspends until the cancelled job has finished, so the old collection
                    // has ended before the new job is stored.
                    it.join()
                }
                (jobHolder as ObjectHolder).element = DurationUtil.startJob(
                    context as JobScope,
                    null,
                    { scopedCollect(flowState as LatestFlow, collector as ValueCollector, v, null) },
                    1
                )
            }

            1 -> {
                val isInView = v as Boolean
                val waitlist = jobHolder as Waitlist
                val debounceState = flowState as DebounceState
                debounceState.let {
                    // Work is scheduled only when the value is true and the waitlist is ready; in
                    // every other case any pending work is cancelled.
                    if (isInView && waitlist.isReady()) {
                        ViewScheduler.schedule(context as ViewHost, waitlist, it.current(), collector as ViewCallback, it.config)
                    } else {
                        ViewScheduler.cancel(waitlist)
                    }
                }
            }

            else -> {
                val event = v as InteractionEvent
                val isPressed = jobHolder as IntHolder
                val isDragged = context as IntHolder
                val isTapped = flowState as IntHolder
                when (event) {
                    is PressEvent -> {
                        // Counters rather than booleans allow events to overlap: press, press,
                        // release leaves 1, so the target stays pressed.
                        isPressed.element++
                    }

                    is ReleaseEvent -> {
                        isPressed.element--
                    }

                    is CancelEvent -> {
                        isPressed.element--
                    }

                    is DragStart -> {
                        isDragged.element++
                    }

                    is DragEnd -> {
                        isDragged.element--
                    }

                    is TapStart -> {
                        isTapped.element++
                    }

                    is TapEnd -> {
                        isTapped.element--
                    }
                }

                // Each flag is true while its counter is above zero.
                val hasPressChanged = isPressed.element > 0
                val hasDragChanged = isDragged.element > 0
                val hasTapChanged = isTapped.element > 0
                val target = collector as InteractionTarget
                var hasChanges = false
                if (target.pressed != hasPressChanged) {
                    target.pressed = hasPressChanged
                    hasChanges = true
                }
                if (target.dragged != hasDragChanged) {
                    target.dragged = hasDragChanged
                    hasChanges = true
                }
                if (target.tapped != hasTapChanged) {
                    target.tapped = hasTapChanged
                    hasChanges = true
                }
                // Builder.update runs at most once per emit, and only when at least one flag
                // flipped.
                if (hasChanges) {
                    Builder.update(target)
                }
            }
        }
    }
}
