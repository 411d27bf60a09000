/*
 * Gathers what the reverse lookups share. There is a suspend-lambda base whose continuation
 * resumes the caller, and calls that start suspend blocks with a state machine's continuation.
 * There are helpers that read, segment and print typed keys, and SQL lookups that turn spellings
 * and codes into lexicon candidates. Typed InputKeys pass through a segmenter or a join of key
 * texts into table queries on DatabaseHolder. ReverseLookup.expand then turns every found word
 * into its lexicon_core rows. The queries run on the calling thread; only the coroutine helpers
 * move work to Dispatchers.IO or a given dispatcher.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.lorvito.lorvito.LorvitoInputMethodService

/**
 * The helpers of the reverse lookups (CandidateLoader.kt, ReverseLookupTask and ReverseLookupQuery):
 * their suspend-lambda base and coroutine calls, the readings and segments of the typed keys, the
 * table lookups and the ranking of what they find. Each file imports the ones it uses.
 */
object ReverseLookupNames {

    /**
     * ReverseLookupTask's base: a suspend lambda like [SuspendLambdaBase], whose own field context
     * holds its scope, so that the continuation it runs as is [continuation].
     */
    abstract class SuspendLambda(@JvmField val arity: Int, @JvmField val completion: Any?) {
        /**
         * Runs the state machine from its saved label. It returns COROUTINE_SUSPENDED when it has
         * to wait, or else its final value.
         */
        abstract fun invokeSuspend(result: Any?): Any?

        open fun create(completion: Any?, value: Any?): Any? =
            throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

        /**
         * The object handed to suspend calls as this machine's continuation. When resumed, it
         * re-enters invokeSuspend and, once that finishes, resumes completion with the value or
         * the exception.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val continuation: Continuation<Any?> = object : Continuation<Any?> {
            // completion must be a Continuation, or reading the context fails with a
            // ClassCastException.
            override val context: CoroutineContext
                get() = (completion as Continuation<*>).context

            override fun resumeWith(result: Result<Any?>) {
                val outcome = try {
                    // A failure reaches invokeSuspend wrapped in SuspendLambdaBase.Failure rather
                    // than thrown, so the machine's own check handles it; a success passes its
                    // value as is.
                    val value = invokeSuspend(result.fold({ it }, { SuspendLambdaBase.Failure(it) }))
                    // A further suspension resumes nothing now; whatever the machine waits on
                    // resumes this continuation later.
                    if (value === COROUTINE_SUSPENDED) return
                    Result.success(value)
                } catch (exception: Throwable) {
                    Result.failure(exception)
                }
                (completion as Continuation<Any?>).resumeWith(outcome)
            }
        }
    }

    /** The continuation a state machine resumes as. */
    private fun continuationOf(task: Any): Continuation<Any?> =
        @Suppress("UNCHECKED_CAST") if (task is SuspendLambda) task.continuation else task as Continuation<Any?>

    /** A suspend lambda started as a (receiver, continuation) function. */
    interface CapturedStateFunction : Function2<Any?, Any?, Any?>

    /** The coroutine calls a state machine makes with its own continuation. */
    object CoroutineHelpers {
        /** Runs [block] (a suspend lambda of a scope) with [dispatcher]; COROUTINE_SUSPENDED while it runs. */
        @Suppress("UNCHECKED_CAST")
        fun runIn(dispatcher: CoroutineDispatcher, block: Any, task: Any): Any? =
            (suspend { withContext(dispatcher, block as suspend CoroutineScope.() -> Any?) }).startCoroutineUninterceptedOrReturn(continuationOf(task))

        /** Starts [block] (a suspend lambda of a scope: a lexicon lookup) in [scope], off the main thread. */
        @Suppress("UNCHECKED_CAST")
        fun async(scope: CoroutineScope, block: Any): Deferred<Any?> =
            scope.async(Dispatchers.IO, block = block as suspend CoroutineScope.() -> Any?)
    }

    /** Waits for the result; COROUTINE_SUSPENDED, and later resumes [task], while it is not there. */
    fun Deferred<*>.await(task: Any): Any? = (suspend { await() }).startCoroutineUninterceptedOrReturn(continuationOf(task))

    /** The structure lookup's Jyutping readings of the typed keys. */
    object Readings {
        /** How many typed keys a Jyutping reading takes. */
        @JvmStatic
        fun inputLength(scheme: List<*>): Int = Schemes.inputLength(syllables(scheme))

        /** The lexicon spelling code of a reading's letters (structure_table.spell), or of its digit keys on the nine-key board (spell_9key). */
        @JvmStatic
        fun spellCode(scheme: List<*>): Long =
            KeyCodes.encode(if (isNineKey(scheme)) syllables(scheme).flatMap { it.keys } else Schemes.spellKeys(syllables(scheme)))

        /** Whether a reading is typed on the nine-key board's digit keys. */
        @JvmStatic
        fun isNineKey(scheme: List<*>): Boolean = syllables(scheme).any { syllable -> syllable.keys.any { it.isNineKey } }

        /** Whether [key] spells a reading of [schemes]: a letter, or a digit key of nine-key readings. */
        @JvmStatic
        fun isActive(key: InputKey, schemes: List<*>): Boolean =
            key.isLetter || (key.isNineKey && schemes.any { isNineKey(it as List<*>) })

        /** How many letters the reading spells (structure_table.complexity). */
        @JvmStatic
        fun complexity(scheme: List<*>): Long = Schemes.complexityOf(syllables(scheme))

        // Elements that are not Syllable are dropped, so a mixed list is read by its syllables
        // only.
        private fun syllables(scheme: List<*>): List<Syllable> = scheme.filterIsInstance<Syllable>()
    }

    /** A typed key as its text, in joinToString. */
    class ToStringTransform(@JvmField val kind: Byte) : (Any?) -> CharSequence {
        /**
         * Every kind gives the key's text. For example, keys with texts a and b joined with an
         * empty separator give ab.
         */
        override fun invoke(key: Any?): CharSequence = (key as InputKey).text
    }

    /** A structure_table row as ReverseLookupQuery reads it: the character and its Jyutping (codes). */
    class StructureRow(
        type: CandidateType?, @JvmField val word: String, @JvmField val codes: String, @JvmField val input: String,
        mark: String?, id: Int, note: String?, mask: Int,
    )

    /** The candidates that the reverse lookups find, in the order that they are shown. */
    object CandidateSupport {
        /** Those that take more typed keys first, each once, in the character [standard]. */
        @Suppress("UNCHECKED_CAST")
        fun arrange(candidates: List<*>, standard: CharacterStandard, requestId: Long): List<Candidate> =
            CandidateMerger.merge(candidates as List<Candidate>, emptyList(), emptyList(), emptyList(), standard, requestId)

        /**
         * Compares with the first character of SEPARATOR's text.
         */
        @JvmStatic
        fun isSeparator(c: Char): Boolean = c == InputKey.SEPARATOR.text[0]
    }

    /** The Cangjie and Quick reverse lookups' code tables. */
    object CodeTables {
        /**
         * The lexicon's entries of the characters whose code in [column] of [table] (cangjie_table,
         * quick_table) is spelled by [keys]. The empty and null arguments are the defaults of the
         * candidates' other fields.
         */
        @JvmStatic
        fun load(table: String, input: String?, mark: String?, column: String, note: String?, keys: List<*>): List<Candidate> {
            // The key texts joined with nothing between them form the code: keys a, b and c give
            // abc, the value bound to the query's ? argument.
            val code = keys.joinToString("") { (it as InputKey).text }
            // table and column go into the SQL text itself, and rows come back in rowid order.
            // words holds each word once, and expand turns it into its lexicon_core rows with the
            // code as both input and mark.
            return ReverseLookup.words("SELECT word FROM $table WHERE $column = ? ORDER BY rowid;", code)
                .flatMap { ReverseLookup.expand(it, code, code) }
        }
    }

    /** Whether the typed [keys] are digit keys of the nine-key board, which the nine-key segmenters read. */
    private fun nineKey(keys: List<*>): Boolean = keys.isNotEmpty() && keys.all { (it as InputKey).isNineKey }

    /** The Pinyin lookup's readings and text of them, as ReverseLookupTask's first search variant takes them. */
    object SegmentSplitter {
        /**
         * The nine-key segmenter is used only for a non-empty list made entirely of nine-key
         * digits; an empty list, or any letter, goes to PinyinSegmenter.
         */
        @Suppress("UNCHECKED_CAST")
        fun split(keys: List<*>): List<List<PinyinSyllable>> =
            if (nineKey(keys)) PinyinNineKeySegmenter.split(keys as List<InputKey>) else PinyinSegmenter.split(keys as List<InputKey>)
    }

    object SegmentText {
        /**
         * Sums the syllables' text lengths, e.g. ni and hao give 5.
         */
        fun length(scheme: List<*>): Int = scheme.sumOf { (it as PinyinSyllable).text.length }
        /**
         * Joins the syllable texts with single spaces, e.g. ni and hao give ni hao.
         */
        fun text(scheme: List<*>): String = scheme.joinToString(" ") { (it as PinyinSyllable).text }
    }

    /** The Jyutping readings of the structure lookup's keys. */
    object LetterSplitter {
        /**
         * Same rule as the Pinyin splitter: NineKeySegmenter only for a non-empty, all nine-key
         * list, Segmenter for anything else.
         */
        @Suppress("UNCHECKED_CAST")
        fun split(keys: List<*>): List<List<Syllable>> =
            if (nineKey(keys)) NineKeySegmenter.split(keys as List<InputKey>) else Segmenter.split(keys as List<InputKey>)
    }

    object LetterSegmentText {
        @Suppress("UNCHECKED_CAST")
        fun length(scheme: List<*>): Int = Schemes.inputLength(scheme as List<Syllable>)

        @Suppress("UNCHECKED_CAST")
        fun text(scheme: List<*>): String = Schemes.joinedText(scheme as List<Syllable>)
    }

    /** The input memory's words that all the typed keys spell. */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun ServiceQuery(service: LorvitoInputMethodService, keys: List<*>, completion: Continuation<*>?, kind: Int):
        suspend CoroutineScope.() -> List<Candidate> = { service.lookupCandidates(keys as List<InputKey>) }

    /** The Pinyin lookup of [keys] read as [schemes]. */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun SegmentQuery(keys: List<*>, schemes: List<*>, completion: Continuation<*>?, kind: Int):
        suspend CoroutineScope.() -> List<Candidate> = {
        withContext(Dispatchers.IO) { ReverseLookup.pinyin(schemes as List<List<PinyinSyllable>>) }
    }

    /** Shows [text] and [candidates] on the service. */
    @Suppress("UNUSED_PARAMETER")
    fun ServiceUpdate(service: LorvitoInputMethodService, text: String, candidates: List<*>, completion: Continuation<*>?, kind: Int):
        suspend CoroutineScope.() -> Unit = {
        @Suppress("UNCHECKED_CAST")
        service.updateCandidates(text, candidates as List<Candidate>)
    }
}

/** The lexicon queries of the reverse lookups. */
object ReverseLookup {
    /** The first column of the rows that [sql] selects with [argument]. */
    fun words(sql: String, argument: String): List<String> = DatabaseHolder.rows(sql, argument) { it.getString(0) }.distinct()

    /** The lexicon's entries of [word], each taking the typed keys [input] and showing [mark]. */
    fun expand(word: String, input: String, mark: String): List<Candidate> =
        DatabaseHolder.rows("SELECT rowid, romanization FROM lexicon_core WHERE word = ? ORDER BY rowid;", word) {
            // Column 0, the rowid, becomes the candidate id, and column 1 the romanization. A word
            // with no lexicon_core rows gives an empty list.
            Candidate(word = word, romanization = it.getString(1), input = input, mark = mark, id = it.getLong(0))
        }

    /**
     * The words of pinyin_table spelled by the syllables of each reading, or by the syllables that it
     * begins with, longer spellings first; each with its Cantonese readings. A reading typed on the
     * nine-key board is compared by its keys (pinyin_table.spell_9key) and shows the row's Pinyin.
     */
    fun pinyin(schemes: List<List<PinyinSyllable>>): List<Candidate> =
        schemes.flatMap { scheme -> (scheme.size downTo 1).map { scheme.take(it) } }.distinct()
            .sortedByDescending { part -> part.sumOf { it.text.length } }
            .flatMap { part ->
                val input = part.joinToString("") { it.text }
                // Worked through, a reading [ni, hao] gives the parts [ni, hao] and [ni], ordered
                // by text length, 5 then 2. For the first part, input is nihao and spelled is ni
                // hao.
                val spelled = part.joinToString(" ") { it.text }
                val keys = KeyCodes.keysOf(input)
                // A part counts as nine-key only if every key that KeyCodes.keysOf reads from its
                // joined text is a nine-key digit; otherwise it is matched by its spaced text.
                if (keys.all { it.isNineKey }) {
                    // spell_9key is matched with the encoded keys as a decimal string, and
                    // complexity with the key count. Each distinct word and pinyin pair is
                    // expanded with that row's pinyin as its mark.
                    DatabaseHolder.rows("SELECT word, pinyin FROM pinyin_table WHERE spell_9key = ? AND complexity = ? ORDER BY rowid;",
                        KeyCodes.encode(keys).toString(), keys.size.toString()) { it.getString(0) to it.getString(1) }
                        .distinct().flatMap { (word, pinyin) -> expand(word, input, pinyin) }
                } else {
                    // Letter parts match the pinyin column by the spaced text, which also serves
                    // as each candidate's mark, while input stays the unspaced text.
                    words("SELECT word FROM pinyin_table WHERE pinyin = ? ORDER BY rowid;", spelled).flatMap { expand(it, input, spelled) }
                }
            }
}
