/*
 * Emits a single event to an EventSink and finishes. Variant 0 wraps its press in a ReleaseEvent,
 * and variants 1 and 2 emit the press itself. invoke always runs a fresh instance made by create.
 * The resumed flag is the whole resume state: false on the first run and true once the emit has
 * started, so a resumed call only rethrows a failure and returns Unit.
 */
package unnamed

class SubscriptionCoroutine : Cont, CapturedStateFunction {
    /**
     * Set before the emit, so resuming after a suspended emit skips straight to finishing.
     */
    @JvmField
    var resumed = false

    @JvmField
    val variant: Byte

    /**
     * The press to send, wrapped or not depending on variant. block is the sink and must be
     * non-null when the coroutine runs, because of the !! before emit.
     */
    @JvmField
    val value: PressEvent?

    @JvmField
    val block: EventSink?

    constructor(value: PressEvent?, block: EventSink?, continuation: Continuation?) : super(2, continuation) {
        variant = 0
        this.value = value
        this.block = block
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val kind = this.variant
        val unit = UnitValue.INSTANCE
        val coroutineScope = scope as Scope?
        val continuation = completion as Continuation?
        return when (kind.toInt()) {
            0 -> (create(continuation, coroutineScope) as SubscriptionCoroutine).invokeSuspend(unit)
            1 -> (create(continuation, coroutineScope) as SubscriptionCoroutine).invokeSuspend(unit)
            else -> (create(continuation, coroutineScope) as SubscriptionCoroutine).invokeSuspend(unit)
        }
    }

    /**
     * Rebuilds an instance with the same press and sink. Variant 0 uses the press-first
     * constructor, and variants 1 and 2 use the sink-first one with their variant byte.
     */
    override fun create(completion: Continuation?, value: Any?): Continuation {
        val kind = this.variant
        val press = this.value
        val sink = this.block
        return when (kind.toInt()) {
            0 -> SubscriptionCoroutine(press, sink, completion)
            1 -> SubscriptionCoroutine(sink, press, completion, 1.toByte())
            else -> SubscriptionCoroutine(sink, press, completion, 2.toByte())
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val kind = this.variant
        var unit: Any? = UnitValue.INSTANCE
        val press = this.value
        val sink = this.block
        when (kind.toInt()) {
            0 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val done = this.resumed
                if (done) {
                    if (done) {
                        Results.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    // Variant 0 sends a ReleaseEvent built from the press rather than the press
                    // itself.
                    val release = ReleaseEvent(press)
                    this.resumed = true
                    // A suspended emit returns the marker; otherwise the coroutine completes with
                    // Unit.
                    if (sink!!.emit(release, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            1 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val done = this.resumed
                if (done) {
                    if (done) {
                        Results.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    this.resumed = true
                    // Variants 1 and 2 run the same body, emitting the stored press unchanged.
                    if (sink!!.emit(press, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            else -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val done = this.resumed
                if (done) {
                    if (done) {
                        Results.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    this.resumed = true
                    if (sink!!.emit(press, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
        }
    }

    /**
     * Sink-first constructor used for variants 1 and 2; the variant byte picks the branch in
     * invokeSuspend.
     */
    constructor(block: EventSink?, value: PressEvent?, continuation: Continuation?, variant: Byte) : super(2, continuation) {
        this.variant = variant
        this.block = block
        this.value = value
    }
}
