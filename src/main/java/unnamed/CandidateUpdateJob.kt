/*
 * Builds the candidate list and the composing text for one sequence of key presses. The presses
 * are normalized into keys, and a phrase search runs to completion first. The keys are then split
 * into segmentation schemes, which feed word, character and mark searches that run side by side.
 * All four result sets are merged with the current options and the request id. The composing text
 * comes from the top match or the first scheme when the input is plain lowercase letters, and from
 * spelling out each key otherwise. Both are handed to the service on the main dispatcher.
 */
package unnamed

import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.lorvito.lorvito.LorvitoInputMethodService

suspend fun CoroutineScope.candidateUpdateJob(
    segments: List<KeyPress>,
    inputMethodService: LorvitoInputMethodService,
    requestId: Long,
) {
    val keyPresses = KeySequences.normalize(segments)
    val romanizations = keyPresses.map { it.key }
    // The result is awaited at once, so the phrase search finishes before the schemes are computed
    // and before the other three searches start.
    val phraseResults = async { inputMethodService.searchPhrases(romanizations) }.await()
    // The concatenated text of all keys; below, it is compared with the first scheme's input
    // length to tell whether that scheme covers the whole input.
    val inputSnapshot = romanizations.joinToString("") { it.text }
    val schemes = Segmenter.split(romanizations)
    val wordJob = async { inputMethodService.searchWords(romanizations, schemes) }
    val characterJob = async { inputMethodService.searchCharacters(romanizations, schemes) }
    val markJob = async { inputMethodService.searchMarks(romanizations, schemes) }
    val wordResults = wordJob.await()
    val characterResults = characterJob.await()
    val markResults = markJob.await()
    val candidates = CandidateMerger.merge(
        wordResults,
        phraseResults,
        characterResults,
        markResults,
        inputMethodService.optionsState().value,
        requestId,
    )
    // Plain lowercase letter input is shown as matched text; anything else is spelled out key by key.
    val exist = keyPresses.all { it.keyCase == LetterCase.Lowercased } &&
        romanizations.all { it.isLetter }
    val tail = if (exist) {
        val match = candidates.firstOrNull()?.match
        // The top candidate's match text is used only when its match consumes every key.
        if (match != null && match.inputCount == romanizations.size) {
            match.text
        } else {
            // For example, with a snapshot of length 4 and a scheme that covers 2 characters
            // joined as "ab", the result is "ab " followed by the buffer text after its first 2
            // characters. A length of 0, including when there is no scheme, falls back to the
            // whole buffer text.
            val scheme = schemes.firstOrNull()
            val left: Int
            val right: String
            if (scheme != null) {
                left = Schemes.inputLength(scheme)
                right = Schemes.joinedText(scheme)
            } else {
                right = ""
                left = 0
            }
            when {
                (left == 0) -> inputMethodService.bufferText()
                (left != inputSnapshot.length) -> "$right ${inputMethodService.bufferText().drop(left)}"
                else -> right
            }
        }
    } else {
        val sb = StringBuilder()
        val size = keyPresses.size
        var index = 0
        while (index < size) {
            val ok = keyPresses[index]
            val nextIndex = index + 1
            // Two equal mark keys in a row stand for one doubled mark.
            if (nextIndex < size && ok.key == keyPresses[nextIndex].key) {
                val doubled = when (ok.key) {
                    InputKey.firstMarkKey -> InputKey.firstDoubleMark
                    InputKey.secondMarkKey -> InputKey.secondDoubleMark
                    InputKey.thirdMarkKey -> InputKey.thirdDoubleMark
                    else -> null
                }
                if (doubled != null) {
                    sb.append(doubled.symbol)
                    // Both presses are consumed. A space follows only when more keys remain.
                    index += 2
                    if (index < size) { sb.append(' ') }
                    continue
                }
            }
            val key = ok.key
            // Mark keys map to their single mark and other keys map to themselves. Silent keys map
            // to null, so their raw text is used instead.
            val single = when (key) {
                InputKey.firstMarkKey -> InputKey.firstMark
                InputKey.secondMarkKey -> InputKey.secondMark
                InputKey.thirdMarkKey -> InputKey.thirdMark
                else -> if (InputKey.silentKeys.contains(key)) null else key
            }
            if (single != null) {
                sb.append(single.symbol)
                if (nextIndex < size) { sb.append(' ') }
            } else {
                // Silent keys add their text with no separating space, uppercased when the press
                // was not lowercase.
                var syllable = key.text
                if (ok.keyCase != LetterCase.Lowercased) {
                    syllable = syllable.uppercase(Locale.ROOT)
                }
                sb.append(syllable)
            }
            index = nextIndex
        }
        sb.toString()
    }
    // Only the final update moves to the main dispatcher; the searches above run in this scope's
    // own context.
    withContext(Dispatchers.Main) {
        inputMethodService.updateCandidates(tail, candidates)
    }
}
