/*
 * Runs one of two two-stage candidate lookups as a hand-written suspend state machine. invoke gets
 * a fresh task from create, which stores the receiver scope in context, and runs it with Unit.
 * Each variant keeps the payload's KeyPress keys and awaits a first lookup over all of them in
 * that scope. It then splits the keys after the first into segments and groups and awaits a second
 * lookup over those. Both result lists are arranged with the service's character standard and
 * limit, a display string is built from the buffer text, and a ServiceUpdate runs on
 * Dispatchers.Main. label says which await a resume returns to, and the saved fields carry the
 * lists across it.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.lorvito.lorvito.LorvitoInputMethodService
import unnamed.ReverseLookupNames.CandidateSupport
import unnamed.ReverseLookupNames.CapturedStateFunction
import unnamed.ReverseLookupNames.CoroutineHelpers
import unnamed.ReverseLookupNames.LetterSegmentText
import unnamed.ReverseLookupNames.LetterSplitter
import unnamed.ReverseLookupNames.SegmentQuery
import unnamed.ReverseLookupNames.SegmentSplitter
import unnamed.ReverseLookupNames.SegmentText
import unnamed.ReverseLookupNames.ServiceQuery
import unnamed.ReverseLookupNames.ServiceUpdate
import unnamed.ReverseLookupNames.await

import unnamed.ReverseLookupNames.SuspendLambda

/** The continuation a task resumes, or the task that create gives. */
private typealias SuspendContinuation = Any?

/**
 * The Pinyin (variant 1) and structure (variant 2) reverse lookups. The fields keep values across
 * suspension.
 */
class ReverseLookupTask : SuspendLambda, CapturedStateFunction {

    // Read first on every entry to invokeSuspend. Only 0 to 3 are accepted, and any other value
    // throws IllegalStateException before any field is read.
    var label: Byte = 0
    // Holds the key list only while the first lookup is pending (label 1). It is set back to null
    // once the second lookup starts, because step 2 needs only the segments derived from it.
    var savedCodes: Any? = null
    // Holds the first lookup's result while the second lookup is pending (label 2), so it can be
    // joined ahead of the second result on resume.
    var savedMatches: Any? = null
    // Holds the keys after the first one while label is 2. Its size is compared against the best
    // candidate's inputCount and the group's consumed length.
    var savedSegments: Any? = null
    // Holds the splitter's grouping of the segments while label is 2. Only the first group is read
    // when the display text is built.
    var savedGroups: Any? = null
    // The receiver CoroutineScope that create stores. Steps 0 and 1 launch their lookups in it,
    // and it is nulled before the final update.
    var context: Any? = null
    // Selects the branch in create and invokeSuspend. 1 picks the first branch, and every other
    // value falls to the else branch.
    val variant: Byte
    // The raw key list. Each branch keeps only its KeyPress entries, so other elements are
    // ignored.
    val payload: Any?
    val target: Any?
    var limit: Long = 0

    /**
     * Used by variants 1 and 2; limit is passed through to candidate arrangement.
     */
    constructor(payload: List<*>, target: LorvitoInputMethodService, limit: Long, completion: SuspendContinuation?, variant: Byte) :
        super(2, completion) {
        this.variant = variant
        this.payload = payload
        this.target = target
        this.limit = limit
    }

    // Starts a new run each time. create gives a task at label 0 with empty saved fields, and its
    // first invokeSuspend returns either Unit or COROUTINE_SUSPENDED to the caller.
    override fun invoke(receiver: Any?, continuation: Any?): Any? {
        val scope = receiver as CoroutineScope
        val completion = continuation as SuspendContinuation
        return (create(completion, scope) as ReverseLookupTask).invokeSuspend(Unit)
    }

    /**
     * Both variants keep the receiver scope in context, to launch their lookups in.
     */
    override fun create(completion: SuspendContinuation, receiver: Any?): SuspendContinuation {
        // Copies payload, target and limit into a new task. Any variant other than 1 is rebuilt as
        // variant 2, so a task made with variant 3 runs the letter branch.
        when (variant.toInt()) {
            1 -> {
                val task = ReverseLookupTask(payload as List<*>, target as LorvitoInputMethodService, limit, completion, 1)
                task.context = receiver
                return task
            }
            else -> {
                val task = ReverseLookupTask(payload as List<*>, target as LorvitoInputMethodService, limit, completion, 2)
                task.context = receiver
                return task
            }
        }
    }

    // Re-entered on every resume with the awaited value in result. The label decides whether work
    // restarts from the keys, from the first lookup's result, from the second's, or just finishes.
    override fun invokeSuspend(result: Any?): Any? {
        when (variant.toInt()) {
            // Looks up candidates for the typed keys and hands them to the service on the main dispatcher.
            1 -> {
                val service = target as LorvitoInputMethodService
                val suspended = COROUTINE_SUSPENDED
                val step = label.toInt()
                // Steps: 0 on entry, 1 after the code lookup, 2 after the segment lookup, 3 after
                // the update on the main dispatcher.
                if (step == 3) {
                    SuspendLambdaBase.throwOnFailure(result)
                    return Unit
                }
                if (step != 0 && step != 1 && step != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val matches: List<*>
                val segments: List<*>
                val groups: List<*>
                val found: Any?
                if (step == 2) {
                    groups = savedGroups as List<*>
                    segments = savedSegments as List<*>
                    matches = savedMatches as List<*>
                    SuspendLambdaBase.throwOnFailure(result)
                    found = result
                } else {
                    val scope = context as CoroutineScope
                    val codes: ArrayList<Any?>
                    val looked: Any?
                    if (step == 1) {
                        @Suppress("UNCHECKED_CAST")
                        codes = savedCodes as ArrayList<Any?>
                        SuspendLambdaBase.throwOnFailure(result)
                        looked = result
                    } else {
                        SuspendLambdaBase.throwOnFailure(result)
                        // Entries that are not KeyPress are dropped, so an empty or KeyPress-free
                        // payload gives empty codes. The lookups still run with that empty list.
                        val entries = (payload as List<*>).filterIsInstance<KeyPress>()
                        codes = ArrayList(entries.size)
                        for (entry in entries) {
                            codes.add((entry as KeyPress).key)
                        }
                        // context and savedCodes are stored before the await so a resume at step 1
                        // can continue.
                        val lookup = CoroutineHelpers.async(scope, ServiceQuery(service, codes, null, 1))
                        context = scope
                        savedCodes = codes
                        label = 1
                        // If the lookup has already finished, await returns its value and
                        // execution carries straight on without leaving this call.
                        looked = lookup.await(this)
                        if (looked === suspended) {
                            return suspended
                        }
                    }
                    // drop(1) on empty or one-key codes gives an empty list. In this variant the
                    // second lookup still runs on it.
                    matches = looked as List<*>
                    // The first code is left out of the segments; display shows the first input
                    // character on its own.
                    segments = codes.drop(1)
                    groups = SegmentSplitter.split(segments)
                    val lookup = CoroutineHelpers.async(scope, SegmentQuery(segments, groups, null, 0))
                    context = scope
                    savedCodes = null
                    savedMatches = matches
                    savedSegments = segments
                    savedGroups = groups
                    label = 2
                    found = lookup.await(this)
                    if (found === suspended) {
                        return suspended
                    }
                }
                val extra = found as List<*>
                val combined = matches + extra
                // The first lookup's candidates come before the second's in combined. The current
                // option value must be a CharacterStandard or the cast throws.
                val ranked = CandidateSupport.arrange(combined, service.optionsState().value as CharacterStandard, limit)
                // take and drop never throw on a short text: take(1) of "" is "", and drop of more
                // characters than the text has gives "".
                val text = service.bufferText()
                var s = ""
                if (!segments.isEmpty()) {
                    // A best candidate that spans every segment is shown whole. Otherwise the
                    // first group's text is shown, then the unconsumed input.
                    val best = (extra.firstOrNull() as Candidate?)?.match
                    // For example, with 3 segments and a best match whose inputCount is 3, s
                    // becomes that match's text alone.
                    if (best != null && best.inputCount == segments.size) {
                        s = best.text
                    } else {
                        val group = groups.firstOrNull() as List<*>?
                        val consumed: Int
                        if (group != null) {
                            // consumed counts the segments the first group covers. When it equals
                            // segments.size, s stays the group's text with nothing appended.
                            consumed = SegmentText.length(group)
                            s = SegmentText.text(group)
                        } else {
                            consumed = 0
                        }
                        // With nothing consumed, the input after its first character is shown as
                        // typed.
                        if (consumed == 0) {
                            s = text.drop(1)
                        } else if (consumed != segments.size) {
                            // The +1 skips the leading character. For example, with 4 segments and
                            // 2 consumed, the input after its first 3 characters follows the group
                            // text.
                            s = s + " " + text.drop(consumed + 1)
                        }
                    }
                }
                // Empty segments leave just the first input character.
                val display = if (segments.isEmpty()) {
                    text.take(1)
                } else {
                    text.take(1) + " " + s
                }
                val update = ServiceUpdate(service, display, ranked, null, 3)
                // Fields are cleared before the last suspension so the finished task holds no
                // lists or scope.
                context = null
                savedCodes = null
                savedMatches = null
                savedSegments = null
                savedGroups = null
                // Set before the call so a resume at step 3 just returns Unit.
                label = 3
                // runIn either completes at once, giving Unit here, or suspends. A later resume
                // then enters at step 3.
                if (CoroutineHelpers.runIn(Dispatchers.Main, update, this) !== suspended) {
                    return Unit
                }
                return suspended
            }
            // Looks up letter candidates for the typed keys and hands them to the service on the main dispatcher.
            else -> {
                // Unlike the first branch, this list is read again after the lookups to check each
                // key's case.
                val list = payload as List<*>
                val service = target as LorvitoInputMethodService
                val suspended = COROUTINE_SUSPENDED
                val step = label.toInt()
                if (step == 3) {
                    SuspendLambdaBase.throwOnFailure(result)
                    return Unit
                }
                if (step != 0 && step != 1 && step != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val matches: List<*>
                val segments: List<*>
                val groups: List<*>
                val extra: List<*>
                if (step == 2) {
                    groups = savedGroups as List<*>
                    segments = savedSegments as List<*>
                    matches = savedMatches as List<*>
                    SuspendLambdaBase.throwOnFailure(result)
                    extra = result as List<*>
                } else {
                    val scope = context as CoroutineScope
                    val codes: ArrayList<Any?>
                    val looked: Any?
                    if (step == 1) {
                        @Suppress("UNCHECKED_CAST")
                        codes = savedCodes as ArrayList<Any?>
                        SuspendLambdaBase.throwOnFailure(result)
                        looked = result
                    } else {
                        SuspendLambdaBase.throwOnFailure(result)
                        val entries = list.filterIsInstance<KeyPress>()
                        codes = ArrayList(entries.size)
                        for (entry in entries) {
                            codes.add((entry as KeyPress).key)
                        }
                        // Same first stage as the first branch, but the query is built with kind 4
                        // instead of 1.
                        val lookup = CoroutineHelpers.async(scope, ServiceQuery(service, codes, null, 4))
                        context = scope
                        savedCodes = codes
                        label = 1
                        looked = lookup.await(this)
                        if (looked === suspended) {
                            return suspended
                        }
                    }
                    matches = looked as List<*>
                    segments = codes.drop(1)
                    // The letter branch groups its segments with LetterSplitter rather than
                    // SegmentSplitter.
                    groups = LetterSplitter.split(segments)
                    // With no segments the second lookup is skipped, so step 2 is never reached.
                    if (segments.isEmpty()) {
                        extra = emptyList<Any?>()
                    } else {
                        // The second stage here is a ReverseLookupQuery of kind 4, where the first
                        // branch uses a SegmentQuery.
                        val lookup = CoroutineHelpers.async(scope, ReverseLookupQuery(segments, groups, null, 4))
                        context = scope
                        savedCodes = null
                        savedMatches = matches
                        savedSegments = segments
                        savedGroups = groups
                        label = 2
                        val found = lookup.await(this)
                        if (found === suspended) {
                            return suspended
                        }
                        extra = found as List<*>
                    }
                }
                val combined = matches + extra
                val ranked = CandidateSupport.arrange(combined, service.optionsState().value as CharacterStandard, limit)
                val text = service.bufferText()
                var s = ""
                if (!segments.isEmpty()) {
                    // Recomputed from the payload because the KeyPress list from step 0 is not
                    // saved across suspension.
                    val entries = list.filterIsInstance<KeyPress>()
                    // The segmented reading is shown only when every key is lowercase and every
                    // segment is a valid syllable.
                    if (entries.all { (it as KeyPress).keyCase == LetterCase.Lowercased } &&
                        segments.all { (it as InputKey).isLetter }
                    ) {
                        val group = groups.firstOrNull() as List<*>?
                        val consumed: Int
                        if (group != null) {
                            consumed = LetterSegmentText.length(group)
                            s = LetterSegmentText.text(group)
                        } else {
                            consumed = 0
                        }
                        if (consumed == 0) {
                            s = text.drop(1)
                        } else if (consumed != segments.size) {
                            // Same arithmetic as the first branch. With 5 segments and 3 consumed,
                            // the input after its first 4 characters follows the group text.
                            s = s + " " + text.drop(consumed + 1)
                        }
                    } else {
                        // Spells the rest of the input out character by character.
                        val letters = text.drop(1).mapRepeatedKeys()
                        val length = letters.length
                        for (index in 0 until length) {
                            val ch = letters[index]
                            s += ch
                            // Non-separator characters get a following space except the last, so
                            // "abc" becomes "a b c".
                            if (!CandidateSupport.isSeparator(ch) && index < letters.length - 1) {
                                s += " "
                            }
                        }
                    }
                }
                // The letter branch gives the same empty-segment display of just the first input
                // character.
                val display = if (segments.isEmpty()) {
                    text.take(1)
                } else {
                    text.take(1) + " " + s
                }
                // As in variant 1, fields are cleared and the label is set to 3 before the update
                // runs on the main dispatcher.
                val update = ServiceUpdate(service, display, ranked, null, 6)
                context = null
                savedCodes = null
                savedMatches = null
                savedSegments = null
                savedGroups = null
                label = 3
                // As in the first branch, a non-suspended return ends the task here with Unit.
                if (CoroutineHelpers.runIn(Dispatchers.Main, update, this) !== suspended) {
                    return Unit
                }
                return suspended
            }
        }
    }
}
