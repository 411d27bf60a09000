package unnamed

import android.net.Uri
import android.provider.DocumentsContract
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import java.io.Serializable
import java.nio.file.Files
import java.util.concurrent.CancellationException
import org.lorvito.lorvito.LorvitoInputMethodService
import kotlinx.coroutines.CoroutineScope as LaunchScope
import unnamed.CharacterStandard as OptionSet
import unnamed.ReverseLookupQuery as LetterQuery
import unnamed.KeyPress as KeyEntry
import unnamed.ReverseLookupNames.CandidateSupport
import unnamed.ReverseLookupNames.CapturedStateFunction
import unnamed.ReverseLookupNames.CollectionSize
import unnamed.ReverseLookupNames.CoroutineHelpers
import unnamed.ReverseLookupNames.CoroutineState
import unnamed.ReverseLookupNames.EmptyItems
import unnamed.ReverseLookupNames.Failures
import unnamed.ReverseLookupNames.KeyEntries
import unnamed.ReverseLookupNames.KotlinUnit
import unnamed.ReverseLookupNames.LetterSegmentText
import unnamed.ReverseLookupNames.LetterSplitter
import unnamed.ReverseLookupNames.ListOps
import unnamed.ReverseLookupNames.MainDispatcherHolder
import unnamed.ReverseLookupNames.ResultChecks
import unnamed.ReverseLookupNames.SegmentQuery
import unnamed.ReverseLookupNames.SegmentSplitter
import unnamed.ReverseLookupNames.SegmentText
import unnamed.ReverseLookupNames.ServiceQuery
import unnamed.ReverseLookupNames.ServiceUpdate
import unnamed.ReverseLookupNames.StringUtil
import unnamed.ReverseLookupNames.TextOps
import unnamed.ReverseLookupNames.TextTransform
import unnamed.ReverseLookupNames.await

import unnamed.ReverseLookupNames.SuspendLambda as SuspendLambdaBase

/** The continuation a task resumes, or the task that create gives. */
private typealias SuspendContinuation = Any?

/**
 * One class runs three tasks, chosen by variant. Its fields keep values across suspension, and
 * what each holds depends on the variant.
 */
class ReverseLookupTask : SuspendLambdaBase, CapturedStateFunction {

    var label: Byte = 0
    var tempDir: Serializable? = null
    var exportFile: Any? = null
    var outputStream: Any? = null
    var outputStreamCopy: Any? = null
    var context: Any? = null
    val variant: Byte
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

    override fun invoke(receiver: Any?, continuation: Any?): Any? {
        val scope = receiver as LaunchScope
        val completion = continuation as SuspendContinuation
        return (create(completion, scope) as ReverseLookupTask).invokeSuspend(KotlinUnit.INSTANCE)
    }

    /**
     * Variants 1 and 2 keep the receiver scope in context, to launch their lookups in; variant 0
     * does not use it.
     */
    override fun create(completion: SuspendContinuation, receiver: Any?): SuspendContinuation {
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

    override fun invokeSuspend(result: Any?): Any? {
        when (variant.toInt()) {
            // Looks up candidates for the typed keys and hands them to the service on the main dispatcher.
            1 -> {
                val service = target as LorvitoInputMethodService
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val step = label.toInt()
                // Steps: 0 on entry, 1 after the code lookup, 2 after the segment lookup, 3 after
                // the update on the main dispatcher.
                if (step == 3) {
                    ResultChecks.throwOnFailure(result)
                    return KotlinUnit.INSTANCE
                }
                if (step != 0 && step != 1 && step != 2) {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                val matches: List<*>
                val segments: List<*>
                val groups: List<*>
                val found: Any?
                if (step == 2) {
                    // During lookups tempDir holds codes, exportFile the matches, outputStream the
                    // segments and outputStreamCopy the groups.
                    groups = outputStreamCopy as List<*>
                    segments = outputStream as List<*>
                    matches = exportFile as List<*>
                    ResultChecks.throwOnFailure(result)
                    found = result
                } else {
                    val scope = context as LaunchScope
                    val codes: ArrayList<Any?>
                    val looked: Any?
                    if (step == 1) {
                        @Suppress("UNCHECKED_CAST")
                        codes = tempDir as ArrayList<Any?>
                        ResultChecks.throwOnFailure(result)
                        looked = result
                    } else {
                        ResultChecks.throwOnFailure(result)
                        val entries = KeyEntries.filter(payload as List<*>)
                        codes = ArrayList(CollectionSize.orDefault(entries, 10))
                        for (entry in entries) {
                            codes.add((entry as KeyEntry).key)
                        }
                        // context and tempDir are stored before the await so a resume at step 1
                        // can continue.
                        val lookup = CoroutineHelpers.async(scope, ServiceQuery(service, codes, null, 1))
                        context = scope
                        tempDir = codes
                        label = 1
                        looked = lookup.await(this)
                        if (looked === suspended) {
                            return suspended
                        }
                    }
                    matches = looked as List<*>
                    // The first code is left out of the segments; display shows the first input
                    // character on its own.
                    segments = ListOps.dropItems(codes, 1)
                    groups = SegmentSplitter.split(segments)
                    val lookup = CoroutineHelpers.async(scope, SegmentQuery(segments, groups, null, 0))
                    context = scope
                    tempDir = null
                    exportFile = matches
                    outputStream = segments
                    outputStreamCopy = groups
                    label = 2
                    found = lookup.await(this)
                    if (found === suspended) {
                        return suspended
                    }
                }
                val extra = found as List<*>
                val combined = ListOps.concat(matches, extra)
                val ranked = CandidateSupport.arrange(combined, service.optionsState().value as OptionSet, limit)
                val text = service.bufferText()
                var s = ""
                if (!segments.isEmpty()) {
                    // A best candidate that spans every segment is shown whole. Otherwise the
                    // first group's text is shown, then the unconsumed input.
                    val best = (ListOps.firstOrNull(extra) as Candidate?)?.match
                    if (best != null && best.inputCount == segments.size) {
                        s = best.text
                    } else {
                        val group = ListOps.firstOrNull(groups) as List<*>?
                        val consumed: Int
                        if (group != null) {
                            consumed = SegmentText.length(group)
                            s = SegmentText.text(group)
                        } else {
                            consumed = 0
                        }
                        // With nothing consumed, the input after its first character is shown as
                        // typed.
                        if (consumed == 0) {
                            s = TextOps.dropChars(text, 1)
                        } else if (consumed != segments.size) {
                            // The +1 skips the leading character. For example, with 4 segments and
                            // 2 consumed, the input after its first 3 characters follows the group
                            // text.
                            s = StringUtil.concat(s, " ", TextOps.dropChars(text, consumed + 1))
                        }
                    }
                }
                // Empty segments leave just the first input character.
                val display = if (segments.isEmpty()) {
                    TextOps.takeChars(text, 1)
                } else {
                    StringUtil.concat(TextOps.takeChars(text, 1), " ", s)
                }
                val update = ServiceUpdate(service, display, ranked, null, 3)
                // Fields are cleared before the last suspension so the finished task holds no
                // lists or scope.
                context = null
                tempDir = null
                exportFile = null
                outputStream = null
                outputStreamCopy = null
                // Set before the call so a resume at step 3 just returns Unit.
                label = 3
                if (CoroutineHelpers.runIn(MainDispatcherHolder.dispatcher, update, this) !== suspended) {
                    return KotlinUnit.INSTANCE
                }
                return suspended
            }
            // Looks up letter candidates for the typed keys and hands them to the service on the main dispatcher.
            else -> {
                val list = payload as List<*>
                val service = target as LorvitoInputMethodService
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val step = label.toInt()
                if (step == 3) {
                    ResultChecks.throwOnFailure(result)
                    return KotlinUnit.INSTANCE
                }
                if (step != 0 && step != 1 && step != 2) {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                val matches: List<*>
                val segments: List<*>
                val groups: List<*>
                val extra: List<*>
                if (step == 2) {
                    groups = outputStreamCopy as List<*>
                    segments = outputStream as List<*>
                    matches = exportFile as List<*>
                    ResultChecks.throwOnFailure(result)
                    extra = result as List<*>
                } else {
                    val scope = context as LaunchScope
                    val codes: ArrayList<Any?>
                    val looked: Any?
                    if (step == 1) {
                        @Suppress("UNCHECKED_CAST")
                        codes = tempDir as ArrayList<Any?>
                        ResultChecks.throwOnFailure(result)
                        looked = result
                    } else {
                        ResultChecks.throwOnFailure(result)
                        val entries = KeyEntries.filter(list)
                        codes = ArrayList(CollectionSize.orDefault(entries, 10))
                        for (entry in entries) {
                            codes.add((entry as KeyEntry).key)
                        }
                        val lookup = CoroutineHelpers.async(scope, ServiceQuery(service, codes, null, 4))
                        context = scope
                        tempDir = codes
                        label = 1
                        looked = lookup.await(this)
                        if (looked === suspended) {
                            return suspended
                        }
                    }
                    matches = looked as List<*>
                    segments = ListOps.dropItems(codes, 1)
                    groups = LetterSplitter.split(segments)
                    // With no segments the second lookup is skipped, so step 2 is never reached.
                    if (segments.isEmpty()) {
                        extra = EmptyItems.INSTANCE
                    } else {
                        val lookup = CoroutineHelpers.async(scope, LetterQuery(segments, groups, null, 4))
                        context = scope
                        tempDir = null
                        exportFile = matches
                        outputStream = segments
                        outputStreamCopy = groups
                        label = 2
                        val found = lookup.await(this)
                        if (found === suspended) {
                            return suspended
                        }
                        extra = found as List<*>
                    }
                }
                val combined = ListOps.concat(matches, extra)
                val ranked = CandidateSupport.arrange(combined, service.optionsState().value as OptionSet, limit)
                val text = service.bufferText()
                var s = ""
                if (!segments.isEmpty()) {
                    val entries = KeyEntries.filter(list)
                    // The segmented reading is shown only when every key is lowercase and every
                    // segment is a valid syllable.
                    if (entries.all { (it as KeyEntry).keyCase == LetterCase.Lowercased } &&
                        segments.all { (it as InputKey).isLetter }
                    ) {
                        val group = ListOps.firstOrNull(groups) as List<*>?
                        val consumed: Int
                        if (group != null) {
                            consumed = LetterSegmentText.length(group)
                            s = LetterSegmentText.text(group)
                        } else {
                            consumed = 0
                        }
                        if (consumed == 0) {
                            s = TextOps.dropChars(text, 1)
                        } else if (consumed != segments.size) {
                            s = StringUtil.concat(s, " ", TextOps.dropChars(text, consumed + 1))
                        }
                    } else {
                        // Spells the rest of the input out character by character.
                        val letters = TextTransform.normalize(TextOps.dropChars(text, 1))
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
                val display = if (segments.isEmpty()) {
                    TextOps.takeChars(text, 1)
                } else {
                    StringUtil.concat(TextOps.takeChars(text, 1), " ", s)
                }
                // As in variant 1, fields are cleared and the label is set to 3 before the update
                // runs on the main dispatcher.
                val update = ServiceUpdate(service, display, ranked, null, 6)
                context = null
                tempDir = null
                exportFile = null
                outputStream = null
                outputStreamCopy = null
                label = 3
                if (CoroutineHelpers.runIn(MainDispatcherHolder.dispatcher, update, this) !== suspended) {
                    return KotlinUnit.INSTANCE
                }
                return suspended
            }
        }
    }
}
