/*
 * A stateless merge step: concatenate, stable sort, deduplicate, then optionally convert to
 * simplified characters and deduplicate again.
 */
package unnamed

import android.icu.text.Transliterator
import android.util.Log

/** Joins the candidate lists of one lookup into the list the candidate bar shows. */
object CandidateMerger {
    /**
     * The phrases (the input memory's words first), the lexicon's words and spelled matches, those
     * that take more of the typed keys first (the order within each list and between the lists is
     * kept otherwise, so a remembered word comes before the same word from the lexicon), then the
     * characters of the first syllable; each word and reading once. With the simplified standard
     * ([CharacterStandard.Mutilated]) the words are converted to simplified characters; the other
     * standards keep the lexicon's traditional forms. [requestId] identifies the lookup in the log.
     */
    fun merge(
        words: List<Candidate>,
        phrases: List<Candidate>,
        characters: List<Candidate>,
        marks: List<Candidate>,
        standard: CharacterStandard,
        requestId: Long,
    ): List<Candidate> {
        // characters are appended after the sort, so they stay last even when they take more keys.
        // distinctBy keeps the first copy, so an entry found by a 6-key phrase wins over the same
        // entry from a 3-key word.
        val merged = ((phrases + words + marks).sortedByDescending { it.consumedCount } + characters).distinctBy { it.entryKey }
        val converted = if (standard == CharacterStandard.Mutilated) {
            val simplifier = Transliterator.getInstance("Traditional-Simplified")
            // Two traditional words with the same reading can share one simplified form, and this
            // second distinctBy keeps only the first of them.
            merged.map { it.copy(word = simplifier.transliterate(it.word)) }.distinctBy { it.entryKey }
        } else {
            merged
        }
        Log.d("CandidateMerger", "request $requestId: ${converted.size} candidates")
        return converted
    }
}
