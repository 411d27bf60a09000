/*
 * Runs one of two pointer-gesture routines, chosen by kind. Kind 0 waits for a down, records its
 * id and position in a ThemeState, then reads Main-pass events. While any pointer is pressed it
 * keeps following one of them, and when none is pressed it sets trackedId to -1 and ends. Any
 * other kind waits for a press, consumes it, passes the boxed position to a Callback, then waits
 * for the pointer to go up and consumes that change. state marks where to resume, and pending
 * keeps the PointerScope across suspensions.
 */
package unnamed

import java.util.ArrayList

class SettingsSyncJob(val owner: Any?, completion: ContinuationNode?, val kind: Byte) : RestrictedSuspendBlock(2, completion), Lambda2 {

    /**
     * 0 means not started, 1 means waiting for the first down or press, and 2 means inside the
     * event loop or waiting for up.
     */
    var state: Byte = 0
    /**
     * create fills this with the PointerScope the gesture runs in.
     */
    var pending: Any? = null

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(completion as ContinuationNode, scope) as SettingsSyncJob).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun create(completion: ContinuationNode?, value: Any?): ContinuationNode {
        val job = if (kind.toInt() == 0) {
            SettingsSyncJob(owner, completion, 0.toByte())
        } else {
            SettingsSyncJob(owner, completion, 1.toByte())
        }
        job.pending = value
        return job
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        if (kind.toInt() == 0) {
            val a = owner as ThemeState
            val i: PointerScope
            // A resume in state 2 carries a new event frame straight into the tracking loop.
            if (state.toInt() == 2) {
                i = pending as PointerScope
                Checks.throwOnFailure(outcome)
            } else {
                if (state.toInt() == 0) {
                    Checks.throwOnFailure(outcome)
                    i = pending as PointerScope
                    pending = i
                    state = 1
                    outcome = PointerGestures.awaitDown(i, this, 2)
                    if (outcome === CoroutineState.COROUTINE_SUSPENDED) {
                        return outcome
                    }
                } else if (state.toInt() == 1) {
                    i = pending as PointerScope
                    Checks.throwOnFailure(outcome)
                } else {
                    // Any state other than 0, 1 or 2 means resume was called before invoke.
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                val down = outcome as PointerChange
                a.trackedId = down.id
                a.trackedPosition = down.position
                pending = i
                state = 2
                outcome = i.awaitEvent(PointerPass.Main, this)
                if (outcome === CoroutineState.COROUTINE_SUSPENDED) {
                    return outcome
                }
            }
            // Event frames that arrive without suspending are handled here one after another. The
            // loop leaves only by suspending or when no pointer is pressed.
            do {
                val changes = (outcome as PointerEventFrame).changes
                // Only pointers still pressed in this frame can be tracked.
                val pressed = ArrayList<Any?>(changes.size)
                val size = changes.size
                for (index in 0 until size) {
                    val change = changes[index]
                    if ((change as PointerChange).pressed) {
                        pressed.add(change)
                    }
                }
                // The pointer already tracked is kept as long as it stays pressed.
                var match: Any? = null
                for (index in 0 until pressed.size) {
                    val candidate = pressed[index]
                    if (Checks.idsEqual((candidate as PointerChange).id, a.trackedId)) {
                        match = candidate
                        break
                    }
                }
                var tracked = match as PointerChange?
                if (tracked == null) {
                    tracked = CollectionUtils.lastOrNull(pressed) as PointerChange?
                }
                if (tracked != null) {
                    a.trackedId = tracked.id
                    a.trackedPosition = tracked.position
                }
                if (pressed.isEmpty()) {
                    // Only the id is reset, so trackedPosition keeps the last tracked position.
                    a.trackedId = -1L
                    return UnitValue.INSTANCE
                }
                pending = i
                state = 2
                outcome = i.awaitEvent(PointerPass.Main, this)
            } while (outcome !== CoroutineState.COROUTINE_SUSPENDED)
            return CoroutineState.COROUTINE_SUSPENDED
        } else {
            val rb = owner as Callback
            if (state.toInt() == 2) {
                // Resuming in state 2 means awaitUp has finished, and result is the up change or
                // null.
                Checks.throwOnFailure(outcome)
            } else {
                val i: PointerScope
                if (state.toInt() == 0) {
                    Checks.throwOnFailure(outcome)
                    i = pending as PointerScope
                    pending = i
                    state = 1
                    outcome = PressGestures.awaitPress(i, this)
                    if (outcome === CoroutineState.COROUTINE_SUSPENDED) {
                        return outcome
                    }
                } else if (state.toInt() == 1) {
                    i = pending as PointerScope
                    Checks.throwOnFailure(outcome)
                } else {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                val down = outcome as PointerChange
                // The down is consumed before the callback sees its position.
                down.consume()
                rb.invoke(PackedSize.box(down.position))
                // pending is dropped because nothing after awaitUp reads the scope.
                pending = null
                state = 2
                outcome = PointerGestures.awaitUp(i, PointerPass.Main, this)
                if (outcome === CoroutineState.COROUTINE_SUSPENDED) {
                    return outcome
                }
            }
            // A null result from awaitUp is allowed, and then nothing is consumed.
            val up = outcome as PointerChange?
            up?.consume()
            return UnitValue.INSTANCE
        }
    }
}
