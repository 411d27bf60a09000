/*
 * emit reads the three untyped slots differently per variant. Variant 0 writes a MutableFlag from
 * each boolean item. Variant 1 drops items while a suspending predicate holds and forwards every
 * item from the first failure on, keeping that switch in a BoolBox. Other variants re-emit the
 * item through withContextUndispatched. Only variant 1 has its own resume frame.
 */
package unnamed

// One collector class for three flow operators, chosen by `variant`.
class GuardedCollector(@JvmField val variant: Byte) : Continuation2 {
    /**
     * Variant 0: the MutableFlag written; variant 1: the BoolBox set once the predicate fails;
     * other variants: the context.
     */
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    override fun emit(item: Any?, continuation: Continuation?): Any? {
        var collector = this
        val kind = this.variant
        var unit: Any? = UnitValue.INSTANCE
        when (kind.toInt()) {
            0 -> {
                // A true item sets the flag to the captured function applied to source.read() and
                // state.value; a false item sets it to false without calling the function.
                val booleanValue = item as Boolean
                val pairedState = this.second as PairedState
                (first as MutableFlag).value = if (booleanValue)
                    (((third as MutableValue).value as CapturedStateFunction).invoke(pairedState.source.read(), pairedState.state.value) as Boolean)
                else
                    false
                return unit
            }
            1 -> {
                val frame: GuardedCollectorFrame
                if (continuation is GuardedCollectorFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                    frame = continuation
                    frame.label = frame.label - Int.MIN_VALUE
                } else {
                    frame = GuardedCollectorFrame(this, continuation)
                }
                var result = frame.result
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val resumeLabel = frame.label
                var value = item
                // Labels 1 and 3 resume after a downstream emit and just finish; label 2 resumes
                // after the predicate with the saved collector and value.
                if (resumeLabel != 0) {
                    if (resumeLabel == 1) {
                        Results.throwOnFailure(result)
                        return unit
                    }
                    if (resumeLabel != 2) {
                        if (resumeLabel != 3) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        Results.throwOnFailure(result)
                        return unit
                    }
                    value = frame.value
                    collector = frame.collector
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    // Once the predicate has failed, every later value passes straight through
                    if ((first as BoolBox).element) {
                        val downstream = this.second as Continuation2
                        frame.label = 1
                        if (downstream.emit(value, frame) === suspended) {
                            return suspended
                        }
                        return unit
                    }
                    val predicate = this.third as DropPredicate
                    frame.collector = this
                    frame.value = value
                    frame.label = 2
                    result = predicate.test(value, frame)
                    if (result === suspended) {
                        return suspended
                    }
                }
                // Example with predicate x < 3 and items 1, 2, 5, 1: 1 and 2 are dropped here, and
                // 5 sets the flag and is forwarded below. The last 1 passes through the branch
                // above without a test.
                if (result as Boolean) {
                    return unit
                }
                (collector.first as BoolBox).element = true
                val downstream = collector.second as Continuation2
                // The frame's collector and value are cleared before the final emit, since no
                // later step reads them.
                frame.collector = null
                frame.value = null
                frame.label = 3
                if (downstream.emit(value, frame) !== suspended) {
                    return unit
                }
                unit = suspended
                return unit
            }
            else -> {
                // first is the context, and second and third are passed along with the item; any
                // result other than the suspension marker becomes Unit.
                val outcome = UndispatchedCalls.withContextUndispatched(first as CoroutineCtx?, item, this.second, this.third as ValueBlock?, continuation)
                return if (outcome === CoroutineState.COROUTINE_SUSPENDED) outcome else unit
            }
        }
    }
}
