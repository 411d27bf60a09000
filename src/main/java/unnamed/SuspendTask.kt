/*
 * Each case makes one suspending call on its target the first time it enters r(), and passes the
 * suspended marker up when that call suspends. A resumption calls db0.I on the result and, in most
 * cases, returns. f() always goes through p(), which copies the task with the target cast to the
 * type its caseId expects. Case 6 instead keeps looping over waits on a scope, and case 10 edits
 * text and then writes to a clipboard.
 */
package unnamed

/**
 * A single class covers thirteen separate jobs, picked by caseId. The started flag separates the
 * first entry into r() from a resumption, and target holds the object each job works on.
 */
class SuspendTask : r22, vb0 {
    /**
     * Set just before each case makes its call, so a later r() on the same instance takes the
     * resumption branch instead of repeating setup.
     */
    @JvmField
    var started: Boolean = false

    /**
     * Both p() and r() read this. Ids that neither lists, such as 3, fall to the else branches,
     * and p() stamps those copies with 13.
     */
    @JvmField
    val caseId: Byte

    /**
     * Case 6 keeps its scope here instead of an owner and writes it back before each wait.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?, completion: ws?, caseId: Byte) : super(2, completion) {
        this.caseId = caseId
        this.target = target
    }

    // Variant 6 receives its scope later through p()
    constructor(arity: Int, completion: ws?) : super(arity, completion) {
        this.caseId = 6
    }

    override fun f(scope: Any?, completion: Any?): Any? {
        val coroutineScope = scope as hu
        val continuation = completion as ws
        // Each call builds a fresh task through p(), so the started flag is never shared between
        // runs. The first step of r() is fed Unit.
        return (p(continuation, coroutineScope) as SuspendTask).r(Unit)
    }

    /**
     * The cast happens at copy time, so a target of the wrong type throws ClassCastException
     * before r() runs. Only case 6 uses value, and every other case ignores it.
     */
    override fun p(completion: ws?, value: Any?): ws = when (caseId.toInt()) {
        0 -> SuspendTask(target as jv, completion, 0.toByte())
        1 -> SuspendTask(target as g50, completion, 1.toByte())
        2 -> SuspendTask(target as s90, completion, 2.toByte())
        4 -> SuspendTask(target as cj0, completion, 4.toByte())
        5 -> SuspendTask(target as o11, completion, 5.toByte())
        6 -> {
            val task = SuspendTask(2, completion)
            task.target = value
            task
        }
        7 -> SuspendTask(target as a8, completion, 7.toByte())
        8 -> SuspendTask(target as gr1, completion, 8.toByte())
        9 -> SuspendTask(target as vu, completion, 9.toByte())
        10 -> SuspendTask(target as h72, completion, 10.toByte())
        11 -> SuspendTask(target as rb0, completion, 11.toByte())
        12 -> SuspendTask(target as h92, completion, 12.toByte())
        else -> SuspendTask(target as ys1, completion, 13.toByte())
    }

    /**
     * returnValue starts as Unit. Most cases swap in the suspended marker only when their call
     * returns it. Case 12 always does, case 10 never does, and case 5 returns from inside its
     * branch.
     */
    override fun r(result: Any?): Any? {
        val suspended = iu.COROUTINE_SUSPENDED
        var returnValue: Any? = Unit
        when (caseId.toInt()) {
            0 -> {
                val owner = target as jv
                if (started) {
                    db0.I(result)
                } else {
                    db0.I(result)
                    // Three new rj1 objects are made on each first entry and handed to the
                    // collector together with the owner.
                    val firstRef = rj1()
                    val secondRef = rj1()
                    val thirdRef = rj1()
                    val flow = owner.s.a()
                    val collector = ll(2.toByte())
                    collector.f = firstRef
                    collector.g = secondRef
                    collector.h = thirdRef
                    collector.i = owner
                    started = true
                    // The suspended marker is passed up only when collecting suspends; otherwise
                    // the task finishes with Unit.
                    if (flow.c(collector, this) === suspended) {
                        returnValue = suspended
                    }
                }
            }
            1 -> {
                val owner = target as g50
                if (started) {
                    db0.I(result)
                } else {
                    db0.I(result)
                    val animatable = owner.v
                    val animationSpec = owner.t
                    started = true
                    if (o9.a(animatable, 1.0f, animationSpec, null, this, 12) === suspended) {
                        returnValue = suspended
                    }
                }
            }
            2 -> {
                if (started) {
                    db0.I(result)
                } else {
                    db0.I(result)
                    val owner = target as s90
                    started = true
                    if (s32.m(owner, null, this) === suspended) {
                        returnValue = suspended
                    }
                }
            }
            4 -> {
                if (started) {
                    db0.I(result)
                } else {
                    db0.I(result)
                    // Field g is cast to wa here, so a field of another type throws at this line.
                    val animatable = (target as cj0).g as wa
                    val spring = s32.I(0.0f, 400.0f, 0.5f, 1)
                    started = true
                    if (fu1.j(animatable, 0.0f, spring, true, null, this, 8) === suspended) {
                        returnValue = suspended
                    }
                }
            }
            5 -> {
                // Unlike the other cases, the result of s32.p is returned as it comes, either the
                // marker or a value. A resumption returns the incoming result rather than Unit.
                return if (started) {
                    db0.I(result)
                    result
                } else {
                    db0.I(result)
                    val source = (target as o11).g
                    started = true
                    s32.p(l(source, null, 18.toByte()), this)
                }
            }
            6 -> {
                val scope: hu
                // Both branches read the scope from target. On a resumption the while check runs
                // again, so the loop goes on after each wait until y90.K reports false.
                if (started) {
                    scope = target as hu
                    db0.I(result)
                } else {
                    db0.I(result)
                    scope = target as hu
                }
                // Keep waiting for frames while the scope stays active
                while (y90.K(scope.f())) {
                    val frameCallback = e61(4.toByte())
                    // The scope is saved back before the call so the resumed r() can cast target
                    // to it again.
                    target = scope
                    started = true
                    val context = this.f
                    // A call that does not suspend starts another turn at once. When the scope is
                    // no longer active, the task returns Unit.
                    if (yc0.x(context).c(frameCallback, this) === suspended) {
                        returnValue = suspended
                        break
                    }
                }
            }
            7 -> {
                if (started) {
                    db0.I(result)
                } else {
                    db0.I(result)
                    val animatable = (target as a8).z
                    started = true
                    if (animatable.e(this, 0.0f) === suspended) {
                        returnValue = suspended
                    }
                }
            }
            8 -> {
                if (started) {
                    db0.I(result)
                } else {
                    db0.I(result)
                    val owner = target as gr1
                    started = true
                    if (owner.s(this) === suspended) {
                        returnValue = suspended
                    }
                }
            }
            9 -> {
                if (started) {
                    db0.I(result)
                } else {
                    db0.I(result)
                    val owner = target as vu
                    started = true
                    val outcome = s32.p(mr(owner, null, 1.toByte()), this)
                    if (outcome === suspended) {
                        returnValue = suspended
                    }
                }
            }
            10 -> {
                val manager = target as h72
                // Stays null on a resumption, so a resumed run skips the clipboard block and ends
                // with Unit.
                var cutText: hb? = null
                if (started) {
                    db0.I(result)
                } else {
                    db0.I(result)
                    // Remove the selected text and place the cursor at the selection start
                    if (!k82.d(manager.l().b) && manager.h()) {
                        cutText = ru1.g(manager.l())
                        // Both calls get the length of manager.l().a.f, and fb joins the two
                        // pieces into the new text.
                        val before = ru1.i(manager.l(), manager.l().a.f.length)
                        val after = ru1.h(manager.l(), manager.l().a.f.length)
                        val builder = fb(before)
                        builder.a(after)
                        val remaining = builder.c()
                        val cursor = k82.g(manager.l().b)
                        // Both ends of the new range get the same value from k82.g of the old
                        // selection.
                        val newValue = h72.b(remaining, du1.c(cursor, cursor))
                        manager.c.g(newValue)
                        manager.r(de0.None)
                        manager.a.e = true
                    }
                    if (cutText != null) {
                        val clipboard = manager.g
                        if (clipboard != null) {
                            val clipEntry = r32.e0(cutText)
                            // started is set only on this path. The return of t3.a is not checked,
                            // so this case never passes up the suspended marker.
                            started = true
                            (clipboard as t3).a(clipEntry)
                        }
                    }
                }
            }
            11 -> {
                if (started) {
                    db0.I(result)
                } else {
                    db0.I(result)
                    val owner = target as rb0
                    started = true
                    if (owner.g(this) === suspended) {
                        returnValue = suspended
                    }
                }
            }
            12 -> {
                val owner = target as h92
                if (started) {
                    db0.I(result)
                } else {
                    db0.I(result)
                    val ref = rj1()
                    val stateFlow = owner.s.a
                    val collector = ez(6.toByte())
                    collector.g = ref
                    collector.f = owner
                    started = true
                    // The return of tw1.k is discarded and the marker is passed up anyway, so a
                    // first entry into this case never ends with Unit.
                    tw1.k(stateFlow, collector, this)
                    returnValue = suspended
                }
            }
            else -> {
                if (started) {
                    db0.I(result)
                } else {
                    db0.I(result)
                    val owner = target as ys1
                    started = true
                    if (owner.g(this) === suspended) {
                        returnValue = suspended
                    }
                }
            }
        }
        // Every case but 5 reaches this line, carrying either Unit or the suspended marker.
        return returnValue
    }
}
