/*
 * Runs one candidate search as a state machine driven by the label field. State 0 launches the
 * four async tasks on the given scope. States 1 to 4 resume after awaiting those tasks one after
 * another, and state 5 resumes after the apply step. Before each suspension, the locals still
 * needed later are copied into fields, and each resume branch reads back only the fields its
 * remaining steps use. The four result lists go to CandidateMerger with the current candidate
 * options and requestId, and the merged list plus the chosen text go to CandidateApplyCoroutine.
 */
package unnamed

import org.lorvito.lorvito.LorvitoInputMethodService

/**
 * Starts four lookups for the keys concurrently, merges their results and then applies the
 * candidates together with the display text on the main dispatcher.
 */
class CandidateSearchCoroutine(
    val inputs: List<*>,
    val service: LorvitoInputMethodService,
    val requestId: Long,
    completion: CoroutineContinuation?
) : SuspendLambdaBase(2, completion), Invokable {
    /**
     * Key list built in state 0 and restored by every later resume branch, because both the merge
     * and the text fallback read it.
     */
    var keyList: ArrayList<*>? = null

    /**
     * Lookup task handle, needed only until the state 2 await starts; the field is set to null
     * there while the local copy is awaited.
     */
    var lookupTask: DeferredJob? = null

    /**
     * Secondary query handle, kept in the field through state 2 and set to null once the state 3
     * await begins.
     */
    var secondaryTask: DeferredJob? = null

    /**
     * Build task handle, kept until the state 4 await begins and then set to null.
     */
    var buildTask: DeferredJob? = null

    /**
     * Primary query results, stored after state 1 and carried to the merge.
     */
    var primaryResults: List<*>? = null

    /**
     * Lookup results, stored after state 2 and carried to the merge.
     */
    var lookupResults: List<*>? = null

    /**
     * Secondary query results, stored after state 3 and carried to the merge.
     */
    var secondaryResults: List<*>? = null

    /**
     * Resume point. 0 is the start, 1 to 4 follow the awaits for primary, lookup, secondary and
     * build, and 5 follows the apply step; any other value fails.
     */
    var label: Byte = 0

    /**
     * Task scope given to create; it is used to launch the tasks in state 0 and is cleared before
     * the final step.
     */
    var scope: Any? = null

    /**
     * Runs a fresh copy made by create from state 0, so the receiver acts only as a template
     * holding inputs, service and requestId.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val taskScope = o as TaskScope?
        return (create(o1 as CoroutineContinuation, taskScope) as CandidateSearchCoroutine).invokeSuspend(UnitMarker.INSTANCE)
    }

    /**
     * Copies the constructor values into a new instance bound to the given completion and stores
     * the scope, which invokeSuspend later reads.
     */
    override fun create(completion: CoroutineContinuation, value: Any?): CoroutineContinuation {
        val service = this.service
        val requestId = this.requestId
        val copy = CandidateSearchCoroutine(inputs, service, requestId, completion)
        copy.scope = value
        return copy
    }

    /**
     * Each labelled run block ends just after one await. Resuming in state N restores fields and
     * leaves the blocks whose awaits already finished, so control falls through to the code after
     * the await that suspended.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val taskScope = this.scope as TaskScope?
        val suspended = SuspensionState.COROUTINE_SUSPENDED
        val label = this.label
        val service = this.service
        var lookupResults: List<*>? = null
        lateinit var keys: List<*>
        var secondaryResults: List<*>? = null
        var primaryResults: List<*>? = null
        var buildOutcome: Any? = null
        // Reached once all four lookups have finished.
        built@ run {
            lateinit var keyList: ArrayList<*>
            lateinit var buildTask: DeferredJob
            var secondaryOutcome: Any? = null
            secondaryDone@ run {
                lateinit var secondaryTask: DeferredJob
                var lookupOutcome: Any? = null
                lookupDone@ run {
                    lateinit var lookupTask: Awaitable
                    val primaryOutcome: Any?
                    if (label.toInt() != 0) {
                        if (label.toInt() != 1) {
                            if (label.toInt() != 2) {
                                if (label.toInt() != 3) {
                                    if (label.toInt() != 4) {
                                        if (label.toInt() == 5) {
                                            // State 5 means the apply step on the main dispatcher
                                            // has returned; a failure from it is rethrown here,
                                            // otherwise the search ends with Unit.
                                            ResultChecks.throwIfFailure(result)
                                            return UnitMarker.INSTANCE
                                        }
                                        Checks.fail("call to 'resume' before 'invoke' with coroutine")
                                        return null
                                    }
                                    secondaryResults = this.secondaryResults
                                    lookupResults = this.lookupResults
                                    primaryResults = this.primaryResults
                                    keys = this.keyList!!
                                    // State 4 resume: the build result arrives in result, and the
                                    // other three lists come back from fields for the merge.
                                    ResultChecks.throwIfFailure(result)
                                    buildOutcome = result
                                    return@built
                                }
                                lookupResults = this.lookupResults
                                primaryResults = this.primaryResults
                                buildTask = this.buildTask!!
                                keyList = this.keyList!!
                                ResultChecks.throwIfFailure(result)
                                secondaryOutcome = result
                                return@secondaryDone
                            }
                            primaryResults = this.primaryResults
                            buildTask = this.buildTask!!
                            secondaryTask = this.secondaryTask!!
                            keyList = this.keyList!!
                            ResultChecks.throwIfFailure(result)
                            lookupOutcome = result
                            return@lookupDone
                        }
                        buildTask = this.buildTask!!
                        secondaryTask = this.secondaryTask!!
                        lookupTask = this.lookupTask!!
                        keyList = this.keyList!!
                        ResultChecks.throwIfFailure(result)
                        primaryOutcome = result
                    } else {
                        ResultChecks.throwIfFailure(result)
                        // The inputs are copied once and normalized once, so all four tasks share
                        // the same key list and segments.
                        keyList = CommonUtils.toArrayList(inputs)
                        val segments = KeySequences.normalize(keyList)
                        // All four tasks start before the first await, so they run concurrently
                        // while their results are still collected in a fixed order: primary,
                        // lookup, secondary, build.
                        val primaryTask = Coroutines.async(taskScope, CandidateQueryCoroutine(service, keyList, segments, null, 0.toByte()))
                        val lookup = Coroutines.async(taskScope, CandidateLookupCoroutine(service, keyList, null, 0.toByte()))
                        secondaryTask = Coroutines.async(taskScope, CandidateQueryCoroutine(service, keyList, segments, null, 1.toByte()))
                        buildTask = Coroutines.async(taskScope, CandidateBuildCoroutine(keyList, segments, null, 1.toByte()))
                        this.scope = taskScope
                        this.keyList = keyList
                        this.lookupTask = lookup
                        this.secondaryTask = secondaryTask
                        this.buildTask = buildTask
                        // The fields must be written before the await, because a suspension
                        // returns at once and the state 1 resume rebuilds its locals from them.
                        this.label = 1
                        primaryOutcome = primaryTask.awaitResult(this)
                        // If the primary result is already available, execution goes on inline and
                        // lookupTask is taken from the local below instead of the field.
                        if (primaryOutcome === suspended) {
                            return suspended
                        }
                        lookupTask = lookup
                    }
                    primaryResults = primaryOutcome as List<*>?
                    this.scope = taskScope
                    this.keyList = keyList
                    // The field is cleared, but the local lookupTask is still awaited next; the
                    // state 2 resume does not read it.
                    this.lookupTask = null
                    this.secondaryTask = secondaryTask
                    this.buildTask = buildTask
                    this.primaryResults = primaryResults
                    this.label = 2
                    // The await suspends into state 2, whose branch restores primaryResults,
                    // buildTask, secondaryTask and keyList.
                    lookupOutcome = lookupTask.await(this)
                    if (lookupOutcome === suspended) {
                        return suspended
                    }
                }
                lookupResults = lookupOutcome as List<*>?
                this.scope = taskScope
                this.keyList = keyList
                this.lookupTask = null
                this.secondaryTask = null
                this.buildTask = buildTask
                this.primaryResults = primaryResults
                this.lookupResults = lookupResults
                this.label = 3
                secondaryOutcome = secondaryTask.await(this)
                if (secondaryOutcome === suspended) {
                    return suspended
                }
            }
            secondaryResults = secondaryOutcome as List<*>?
            this.scope = taskScope
            this.keyList = keyList
            this.lookupTask = null
            this.secondaryTask = null
            this.buildTask = null
            this.primaryResults = primaryResults
            this.lookupResults = lookupResults
            this.secondaryResults = secondaryResults
            this.label = 4
            buildOutcome = buildTask.await(this)
            if (buildOutcome === suspended) {
                return suspended
            }
            keys = keyList
        }
        // Any of the four lists may be null here; they are passed to the merge as they are.
        val buildResults = buildOutcome as List<*>?
        val candidates = CandidateMerger.merge(
            primaryResults,
            lookupResults,
            secondaryResults,
            buildResults,
            service.candidateOptionsState().value as CandidateOptions,
            requestId
        )
        // Example: with 3 keys and a first candidate whose match covers 3 inputs, the text is that
        // match's text. If the match covers 2 inputs, or the merged list is empty, the keys are
        // joined with an empty separator instead.
        val first = ListUtils.firstOrNull(candidates) as CandidateItem?
        val match = first?.match
        // Use the text of the first candidate when it covers every key; otherwise join the keys.
        val text: String = if (match != null && match.inputLength == keys.size) {
            match.text
        } else {
            ListUtils.joinToString(keys, "", null, null, MappingLambda(19.toByte()), 30)
        }
        val dispatcher = MainDispatchers.main
        // The apply step gets the display text, the merged candidates and the service.
        val task = CandidateApplyCoroutine(service, text, candidates, null, 2.toByte())
        // Every field is cleared before the last suspension, so the task handles and result lists
        // are not held while the apply step runs.
        this.scope = null
        this.keyList = null
        this.lookupTask = null
        this.secondaryTask = null
        this.buildTask = null
        this.primaryResults = null
        this.lookupResults = null
        this.secondaryResults = null
        this.label = 5
        // withContext suspends until the apply step finishes on the main dispatcher, then resumes
        // in state 5.
        if (Coroutines.withContext(dispatcher, task, this) === suspended) {
            return suspended
        }
        return UnitMarker.INSTANCE
    }
}
