/*
 * Looks up nine-key candidates in lexicon_core and turns a key sequence into a candidate list and
 * composing text. words and phrases each build a code from the keys with KeyCodes.encode and let
 * query read the matching rows. nineKeyUpdateJob runs both lookups on the IO dispatcher, merges
 * them with the service's remembered matches, and posts the result on the main dispatcher.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.lorvito.lorvito.LorvitoInputMethodService

/**
 * The Jyutping lookup of the digit keys typed on the nine-key board: the lexicon's words whose
 * letters the keys type there (lexicon_core.nine_key_spell, the keys read as syllables by
 * [NineKeySegmenter]) and the phrases whose syllables' initials they type (nine_key_anchors).
 */
object NineKeySearch {
    /** The longest key sequence the lexicon's codes are compared for. */
    private const val LONGEST = 9

    /** The words spelled by the keys of each reading, or of the syllables that it begins with. */
    fun words(schemes: List<List<Syllable>>): List<Candidate> =
        schemes.flatMap { scheme -> (scheme.size downTo 1).map { scheme.take(it) } }.distinct().flatMap { part ->
            val keys = part.flatMap { it.keys }
            // Every prefix of every reading is tried: [634 468] gives [634 468] and [634], and
            // distinct removes repeated prefixes. The number of keys in a prefix fills the
            // complexity placeholder.
            query("nine_key_spell = ? AND complexity = ?", keys)
        }

    /** Phrases typed by their initials, one key a syllable. */
    fun phrases(keys: List<InputKey>): List<Candidate> =
        if (keys.size < 2 || keys.size > LONGEST || !keys.all { it.isNineKey }) emptyList() else query("nine_key_anchors = ? AND char_count = ?", keys)

    /** The lexicon rows whose code [condition] compares with the code and the number of [keys]. */
    private fun query(condition: String, keys: List<InputKey>): List<Candidate> {
        // Every row of one query gets the same input: the keys' texts joined without separators.
        val input = keys.joinToString("") { it.text }
        // The encoded keys fill the first placeholder and the key count the second. Ordering by
        // rowid keeps the lexicon's own row order.
        return DatabaseHolder.rows(
            "SELECT rowid, word, romanization FROM lexicon_core WHERE $condition ORDER BY rowid;",
            KeyCodes.encode(keys).toString(), keys.size.toString(),
        ) { cursor ->
            val romanization = cursor.getString(2)
            Candidate(word = cursor.getString(1), romanization = romanization, input = input,
                mark = Romanization.plainForm(romanization), id = cursor.getLong(0))
        }
    }
}

/**
 * The candidate job of the nine-key board, as [candidateUpdateJob] is the qwerty board's: the input
 * memory's words and the phrases by initials, then the words of the readings, those that take more
 * keys first; the composing text is the first candidate's Jyutping when it takes all the keys, else
 * the first reading's syllables and the keys left.
 */
suspend fun CoroutineScope.nineKeyUpdateJob(entry: List<KeyPress>, service: LorvitoInputMethodService, requestId: Long) {
    val keys = entry.map { it.key }
    val remembered = service.lookupCandidates(keys)
    val schemes = NineKeySegmenter.split(keys)
    val words = withContext(Dispatchers.IO) { NineKeySearch.words(schemes) }
    val phrases = withContext(Dispatchers.IO) { NineKeySearch.phrases(keys) }
    val candidates = CandidateMerger.merge(words, remembered + phrases, emptyList(), emptyList(), service.optionsState().value, requestId)
    val match = candidates.firstOrNull()?.match
    val scheme = schemes.firstOrNull()
    // Example: for six keys, a first candidate whose match took all six gives its text. Otherwise,
    // if the first reading's inputLength is 4, the text is that reading's syllables, a space, and
    // bufferText without its first 4 characters.
    val text = when {
        match != null && match.inputCount == keys.size -> match.text
        scheme == null -> service.bufferText()
        Schemes.inputLength(scheme) == keys.size -> Schemes.joinedText(scheme)
        else -> Schemes.joinedText(scheme) + " " + service.bufferText().drop(Schemes.inputLength(scheme))
    }
    // Only this final update runs on the main dispatcher; both lookups ran on IO.
    withContext(Dispatchers.Main) { service.updateCandidates(text, candidates) }
}
