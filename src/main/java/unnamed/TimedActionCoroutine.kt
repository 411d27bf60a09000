/*
 * Handles one gesture as a state machine driven by label. State 0 creates the cell and awaits the
 * first down, 1 resumes with that down, 2 resumes after the timed wait, and 3 resumes after the
 * release. The cell, event pass, timeout and pointer type are written to fields before each
 * suspension and read back on resume. From the timed wait on, every normal end and every rethrown
 * failure resets the cell through replaceState(null, false). A PointerTimeoutException, whether
 * runWithTimeout throws it at once or it arrives on resume, is the only path to launching
 * TimeoutActionCoroutine.
 */
package unnamed

/**
 * Restricted suspend body run for one gesture. It waits for the first down; only pointer
 * types 1 and 3 go on. It then waits with the configured timeout. When the timeout fires,
 * it launches [TimeoutActionCoroutine] on [coroutineScope], waits for the release and
 * consumes it. The state cell created at the start is set back to `false` when the body ends.
 */
class TimedActionCoroutine(
    val coroutineScope: TaskScope,
    val callback: CallbackHolder,
    completion: CoroutineContinuation?
) : RestrictedSuspendLambdaBase(2, completion), Invokable {
    /**
     * Cell created as false in state 0. It is passed to TimeoutActionCoroutine on timeout and
     * restored on every resume that can still reset it.
     */
    var state: MutableStateCell? = null

    /**
     * EventPass.Initial, used for both the timed wait and the release wait; the field is cleared
     * before the release wait because state 3 does not read it.
     */
    var pass: EventPass? = null

    /**
     * Timeout read once from the receiver's configuration in state 0 and passed unchanged to
     * runWithTimeout.
     */
    var timeout: Long = 0L

    /**
     * Type of the first down; only 1 and 3 get past the check below.
     */
    var pointerType: Byte = 0

    /**
     * Resume point: 0 start, 1 after awaitDown, 2 after runWithTimeout, 3 after awaitRelease; any
     * other value fails.
     */
    var label: Byte = 0

    /**
     * Receiver from create, stored under the continuation type and cast back to TimedDensityScope
     * on each call. It is cleared before the release wait, which is the last step that uses it.
     */
    var scope: CoroutineContinuation? = null

    /**
     * Runs a fresh copy bound to the given receiver from state 0.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val receiver = o as TimedDensityScope?
        return (create(o1 as CoroutineContinuation, receiver) as TimedActionCoroutine).invokeSuspend(UnitMarker.INSTANCE)
    }

    override fun create(completion: CoroutineContinuation, value: Any?): CoroutineContinuation {
        val copy = TimedActionCoroutine(coroutineScope, callback, completion)
        copy.scope = value as CoroutineContinuation?
        return copy
    }

    /**
     * The three nested labelled blocks mark where control continues: after the release, after a
     * timeout, or after a wait that finished in time.
     */
    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        val receiver = this.scope as TimedDensityScope?
        val suspended = SuspensionState.COROUTINE_SUSPENDED
        val label = this.label
        lateinit var state: MutableStateCell
        lateinit var pass: EventPass
        var timeout = 0L
        var pointerType: Byte = 0
        // Reached once the release has been awaited.
        released@ run {
            // Reached when the timed wait ended with a timeout.
            timedOut@ run {
                // Reached when the timed wait finished in time.
                finished@ run {
                    val down: Any?
                    if (label.toInt() != 0) {
                        if (label.toInt() != 1) {
                            if (label.toInt() != 2) {
                                if (label.toInt() == 3) {
                                    // State 3: the release has arrived in result. A failure resets
                                    // the cell and propagates; otherwise the change is consumed
                                    // below.
                                    state = this.state!!
                                    try {
                                        ResultChecks.throwIfFailure(outcome)
                                        return@released
                                    } catch (e: Throwable) {
                                        state.replaceState(null, false)
                                        throw e
                                    }
                                }
                                Checks.fail("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                            // State 2 resume: a PointerTimeoutException carried in result is
                            // treated exactly like one thrown synchronously by runWithTimeout. Any
                            // other failure resets the cell and propagates.
                            pointerType = this.pointerType
                            timeout = this.timeout
                            pass = this.pass!!
                            state = this.state!!
                            try {
                                ResultChecks.throwIfFailure(outcome)
                                return@finished
                            } catch (e: PointerTimeoutException) {
                                return@timedOut
                            } catch (e: Throwable) {
                                state.replaceState(null, false)
                                throw e
                            }
                        }
                        // State 1 resume: the first down arrives in result, and the timeout, pass
                        // and cell come back from fields.
                        timeout = this.timeout
                        pass = this.pass!!
                        state = this.state!!
                        ResultChecks.throwIfFailure(outcome)
                        down = outcome
                    } else {
                        ResultChecks.throwIfFailure(outcome)
                        state = StateCells.newCell(false)
                        timeout = receiver!!.getConfiguration().getTimeoutMillis()
                        pass = EventPass.Initial
                        this.scope = receiver
                        this.state = state
                        this.pass = pass
                        this.timeout = timeout
                        this.label = 1
                        down = GestureUtils.awaitDown(receiver, this, 1)
                        if (down === suspended) {
                            return suspended
                        }
                    }
                    pointerType = (down as PointerChange).type
                    // Any other pointer type ends the gesture with Unit before the timed wait
                    // starts.
                    if (pointerType.toInt() != 1 && pointerType.toInt() != 3) {
                        return UnitMarker.INSTANCE
                    }
                    try {
                        try {
                            // The block passed to runWithTimeout receives the same pass used later
                            // for the release wait.
                            val block = TimeoutBlock(pass, null, 0.toByte())
                            this.scope = receiver
                            this.state = state
                            this.pass = pass
                            this.timeout = timeout
                            this.pointerType = pointerType
                            this.label = 2
                            // If the wait finishes in time, control falls out to the finished
                            // path. A timeout thrown here goes to the timed-out path, and any
                            // other failure resets the cell.
                            if (receiver!!.runWithTimeout(timeout, block, this) === suspended) {
                                return suspended
                            }
                        } catch (e: PointerTimeoutException) {
                            return@timedOut
                        }
                    } catch (e: Throwable) {
                        state.replaceState(null, false)
                        throw e
                    }
                }
                // The wait finished before the timeout, so the cell is reset and no action is
                // launched.
                state.replaceState(null, false)
                return UnitMarker.INSTANCE
            }
            try {
                val coroutineScope = this.coroutineScope
                // TimeoutActionCoroutine gets the same cell as this body. It is launched on
                // coroutineScope and not awaited, so the body goes straight on to wait for the
                // release.
                Coroutines.launch(coroutineScope, null, TimeoutActionCoroutine(state, callback, null, 0.toByte()), 1)
                this.scope = null
                this.state = state
                this.pass = null
                this.timeout = timeout
                this.pointerType = pointerType
                this.label = 3
                // The local pass is still used here even though the field was cleared; a resume
                // lands in state 3.
                val release = GestureUtils.awaitRelease(receiver!!, pass, this)
                if (release === suspended) {
                    return suspended
                }
                outcome = release
            } catch (e: Throwable) {
                state.replaceState(null, false)
                throw e
            }
        }
        try {
            // A null release is skipped; otherwise the change is consumed before the cell is
            // reset.
            val change = outcome as PointerChange?
            change?.consume()
        } catch (e: Throwable) {
            state.replaceState(null, false)
            throw e
        }
        state.replaceState(null, false)
        return UnitMarker.INSTANCE
    }
}
