/*
 * Runs one of four input-handling jobs. Variant 0 waits for a task, then emits a press and its
 * matching release to a sink. Variant 1 turns a list of inputs into ranked candidates and applies
 * them to the input method service on the main dispatcher. Variant 2 invokes an owner's callback
 * with the packed value and then completes a target. Variant 3 cancels any press held in a
 * MutableValue, then emits and stores a new one. invoke calls create to copy the fields into a
 * fresh instance and runs it from label 0, so each call has its own label and state.
 */
package unnamed

import org.lorvito.lorvito.LorvitoInputMethodService

// One class serves four suspend blocks, chosen by `variant`; `label` is the resume point.
class InputLookupCoroutine : Cont, CapturedStateFunction {
    /**
     * Starts at 0 in every instance create makes; each branch sets it before a suspension and
     * checks it on resume.
     */
    @JvmField
    var label: Byte = 0

    @JvmField
    val variant: Byte

    // The callback owner in variant 2, otherwise the state kept across suspensions
    @JvmField
    var state: Any? = null

    /**
     * Used as the PressEvent value in variants 0 and 3, passed to Ranker.rank in variant 1, and
     * boxed as an OffsetValue for the callback in variant 2.
     */
    @JvmField
    val packedValue: Long

    /**
     * A Task in variant 0, the input list in 1, a CompletionTarget in 2 and a MutableValue holding
     * the current press in 3. second is the matching sink, service, argument or sink.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    constructor(
        owner: PointerCallbackOwner?,
        packedValue: Long,
        target: CompletionTarget?,
        argument: CompletionArgument?,
        completion: Continuation?
    ) : super(2, completion) {
        // Variant 2 keeps the owner in state, and this branch saves nothing else across its
        // suspensions.
        variant = 2
        state = owner
        this.packedValue = packedValue
        first = target
        second = argument
    }

    /**
     * Every branch does the same thing: build a fresh instance through create and start it with
     * Unit as the result.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val kind = this.variant
        val unit = UnitValue.INSTANCE
        val coroutineScope = scope as Scope?
        val continuation = completion as Continuation?
        return when (kind.toInt()) {
            0 -> (create(continuation, coroutineScope) as InputLookupCoroutine).invokeSuspend(unit)
            1 -> (create(continuation, coroutineScope) as InputLookupCoroutine).invokeSuspend(unit)
            2 -> (create(continuation, coroutineScope) as InputLookupCoroutine).invokeSuspend(unit)
            else -> (create(continuation, coroutineScope) as InputLookupCoroutine).invokeSuspend(unit)
        }
    }

    /**
     * Rebuilds an instance of the same variant from this one's fields, so the new one starts at
     * label 0 with state null. The exception is variant 2, which gets the owner back in state.
     */
    override fun create(completion: Continuation?, value: Any?): Continuation {
        val kind = this.variant
        val secondArg = this.second
        val firstArg = this.first
        return when (kind.toInt()) {
            0 -> {
                val job = firstArg as Task?
                val sink = secondArg as EventSink?
                InputLookupCoroutine(job, packedValue, sink, completion, 0.toByte())
            }
            1 -> InputLookupCoroutine(firstArg as List<*>?, secondArg as LorvitoInputMethodService?, packedValue, completion)
            2 -> {
                val owner = this.state as PointerCallbackOwner?
                val target = firstArg as CompletionTarget?
                val argument = secondArg as CompletionArgument?
                InputLookupCoroutine(owner, packedValue, target, argument, completion)
            }
            else -> {
                val holder = firstArg as MutableValue?
                val sink = secondArg as EventSink?
                InputLookupCoroutine(holder, packedValue, sink, completion, 3.toByte())
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val kind = this.variant
        var unit: Any? = UnitValue.INSTANCE
        val value = this.packedValue
        val firstArg = this.first
        val secondArg = this.second
        when (kind.toInt()) {
            0 -> {
                val sink = secondArg as EventSink
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val resumeLabel = this.label.toInt()
                lateinit var release: ReleaseEvent
                // Label 0 joins the task and label 1 resumes after the join. Both then build the
                // press and its release, storing the release in state before emitting the press so
                // label 2 can restore it. The press always goes out before its release, and both
                // only after the join.
                run press@{
                    if (resumeLabel != 0) {
                        if (resumeLabel != 1) {
                            if (resumeLabel != 2) {
                                if (resumeLabel == 3) {
                                    Results.throwOnFailure(result)
                                    return unit
                                }
                                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                            release = this.state as ReleaseEvent
                            Results.throwOnFailure(result)
                            return@press
                        }
                        Results.throwOnFailure(result)
                    } else {
                        Results.throwOnFailure(result)
                        val job: Joinable = firstArg as Task
                        this.label = 1
                        if (job.join(this) === suspended) {
                            return suspended
                        }
                    }
                    val press = PressEvent(value)
                    release = ReleaseEvent(press)
                    this.state = release
                    this.label = 2
                    if (sink.emit(press, this) === suspended) {
                        return suspended
                    }
                }
                // state is cleared before the final emit; label 3 only finishes.
                this.state = null
                this.label = 3
                if (sink.emit(release, this) !== suspended) {
                    return unit
                }
                unit = suspended
                return unit
            }
            1 -> {
                val service = secondArg as LorvitoInputMethodService
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val resumeLabel = this.label.toInt()
                val inputs: ArrayList<*>
                val lookupResult: Any?
                if (resumeLabel != 0) {
                    if (resumeLabel != 1) {
                        if (resumeLabel == 2) {
                            Results.throwOnFailure(result)
                            return unit
                        }
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    inputs = this.state as ArrayList<*>
                    Results.throwOnFailure(result)
                    lookupResult = result
                } else {
                    Results.throwOnFailure(result)
                    // The inputs are copied into an ArrayList and saved in state with label 1, so
                    // the label-1 branch can restore them.
                    inputs = ListCopies.toArrayList(firstArg as List<*>?)
                    val segmentations = Segmenter.segment(inputs)
                    this.state = inputs
                    this.label = 1
                    if (!inputs.isEmpty()) {
                        // All inputs joined with no separator, passed to every findCandidates and
                        // expand call below.
                        val joined = CollectionUtils.joinToString(inputs, "", null, null, TextSelector(13.toByte()), 30)
                        // Keep only the segmentations that cover the whole input
                        val matching = ArrayList<Any?>()
                        for (segmentation in segmentations) {
                            // Example: with 4 inputs, a segmentation whose totalLength is 4 is
                            // kept and one totaling 3 is dropped.
                            if (SegmentUtils.totalLength(segmentation as List<*>?) == inputs.size) {
                                matching.add(segmentation)
                            }
                        }
                        val candidates = ArrayList<Any?>()
                        val size = matching.size
                        var index = 0
                        var context = this.callContext
                        // ensureActive is called on the coroutine context before each segmentation
                        // and again before each candidate expansion.
                        while (index < size) {
                            val segments = matching[index] as List<*>
                            index++
                            JobChecks.ensureActive(context)
                            // True when no segment is marked
                            var plain = true
                            for (segment in segments) {
                                if (SegmentUtils.isMarked(segment as Segment?)) {
                                    plain = false
                                    break
                                }
                            }
                            // Plain segmentations build their query with toQuery over joinAll, and
                            // marked ones with normalizeQuery over joinSegments; the plain flag is
                            // passed to findCandidates as well.
                            CollectionAdds.addAll(
                                candidates,
                                Utilities.findCandidates(
                                    if (plain) SegmentUtils.toQuery(SegmentUtils.joinAll(segments)) else TextUtils.normalizeQuery(SegmentUtils.joinSegments(segments)),
                                    SegmentUtils.originText(segments),
                                    joined,
                                    plain
                                )
                            )
                            context = this.callContext
                        }
                        // Duplicates are removed once over the raw candidates and again over the
                        // expanded results. Each candidate is expanded from its word, the joined
                        // input and its normalized romanization.
                        val uniqueCandidates = CollectionUtils.distinct(candidates)
                        val expanded = ArrayList<Any?>()
                        for (candidate in uniqueCandidates as Iterable<Candidate>) {
                            JobChecks.ensureActive(context)
                            CollectionAdds.addAll(expanded, Lookups.expand(candidate.word, joined, Utilities.normalize(candidate.romanization)))
                        }
                        lookupResult = CollectionUtils.distinct(expanded)
                    } else {
                        // Empty input skips segment matching and lookup and yields the shared
                        // empty list.
                        lookupResult = EmptyListHolder.EMPTY
                    }
                    if (lookupResult === suspended) {
                        return suspended
                    }
                }
                val results = lookupResult as List<*>?
                val modes = OptionEnum.`$VALUES`
                // Ranking uses the service's current lexicon and packedValue; top is the first
                // ranked entry, or null when nothing ranked.
                val ranked = Ranker.rank(results, service.lexiconState().value as Lexicon?, value)
                val top = CollectionUtils.firstOrNull(ranked) as RankedCandidate?
                val displayText: String = top?.candidate?.displayText
                    ?: CollectionUtils.joinToString(inputs, "", null, null, FallbackTextSelector(18.toByte()), 30)
                // Empty input gives the leading symbol's text alone. Otherwise that text is
                // followed by a space and the top candidate's display text, or by the
                // FallbackTextSelector join of the inputs when there is no top candidate. Example:
                // inputs [a, b] with no ranked results give the leading text, a space and the
                // fallback join of a and b.
                val composed = if (inputs.isEmpty()) KeySymbol.LEADING.text else Strings.concat(KeySymbol.LEADING.text, " ", displayText)
                val defaultDispatcher = DefaultDispatchers.DEFAULT
                val mainDispatcher = MainDispatcherHolder.dispatcher
                // The update runs on the main dispatcher; state is cleared first so the finished
                // lookup no longer holds the inputs.
                val update = CandidateUpdateBlock(service, composed, ranked, null, 1.toByte())
                this.state = null
                this.label = 2
                if (CoreFunctions.runWithContext(mainDispatcher, update, this) !== suspended) {
                    return unit
                }
                unit = suspended
                return unit
            }
            2 -> {
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val resumeLabel = this.label.toInt()
                // Label 1 resumes after the callback and label 2 after completion.
                if (resumeLabel != 0) {
                    if (resumeLabel != 1) {
                        if (resumeLabel == 2) {
                            Results.throwOnFailure(result)
                            return unit
                        }
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val callback = (this.state as PointerCallbackOwner).callback
                    // A null callback skips straight to completing the target, so the target is
                    // completed whether or not a callback is set.
                    if (callback != null) {
                        val offset = OffsetValue.box(value)
                        this.label = 1
                        if (callback.invoke(offset, this) === suspended) {
                            return suspended
                        }
                    }
                }
                val target = firstArg as CompletionTarget
                val argument = secondArg as CompletionArgument?
                this.label = 2
                if (target.complete(argument, this) !== suspended) {
                    return unit
                }
                unit = suspended
                return unit
            }
            else -> {
                val sink = secondArg as EventSink?
                val holder = firstArg as MutableValue
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val resumeLabel = this.label.toInt()
                val newPress: PressEvent
                // Label 1 resumes after the cancel emit and clears the holder; label 2 resumes
                // after the new press was emitted and stores it.
                if (resumeLabel != 0) {
                    if (resumeLabel != 1) {
                        if (resumeLabel == 2) {
                            newPress = this.state as PressEvent
                            Results.throwOnFailure(result)
                            holder.value = newPress
                            return unit
                        }
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    val holderRef = this.state as MutableValue
                    Results.throwOnFailure(result)
                    holderRef.value = null
                } else {
                    Results.throwOnFailure(result)
                    val previous = holder.value as PressEvent?
                    if (previous != null) {
                        // A press still held is cancelled before the new one starts. With a null
                        // sink no events are emitted, but the holder is still cleared and then set
                        // to the new press.
                        val cancel = CancelEvent(previous)
                        if (sink != null) {
                            this.state = holder
                            this.label = 1
                            if (sink.emit(cancel, this) === suspended) {
                                return suspended
                            }
                        }
                        val holderRef = holder
                        holderRef.value = null
                    }
                }
                // The new press is emitted first and only then stored; it is kept in state so
                // label 2 can store it after a suspension.
                newPress = PressEvent(value)
                if (sink != null) {
                    this.state = newPress
                    this.label = 2
                    if (sink.emit(newPress, this) === suspended) {
                        return suspended
                    }
                }
                holder.value = newPress
                return unit
            }
        }
    }

    /**
     * Used by create for variants 0 and 3, which differ only in the variant byte and in what first
     * holds.
     */
    constructor(first: Any?, packedValue: Long, sink: EventSink?, completion: Continuation?, variant: Byte) : super(2, completion) {
        this.variant = variant
        this.first = first
        this.packedValue = packedValue
        second = sink
    }

    /**
     * Variant 1: the input list goes to first and the service to second.
     */
    constructor(
        candidates: List<*>?,
        service: LorvitoInputMethodService?,
        packedValue: Long,
        completion: Continuation?
    ) : super(2, completion) {
        variant = 1
        first = candidates
        second = service
        this.packedValue = packedValue
    }
}
