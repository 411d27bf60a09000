/*
 * Looks up lexicon rows by spelling alone, passing EqualityPolicy.queryBySpelling the letter keys,
 * their count and their joined text.
 */
package unnamed

/** Lexicon rows spelled exactly as the typed letters, whatever syllables they split into. */
object SpellingMatches {
    /** The rows whose letters (no tones, no spaces) are the letters of [keys]; each takes those letters and shows its own syllables. */
    fun rawCandidates(keys: List<InputKey>): List<Candidate> {
        // Non-letter keys drop out; with none left, no query runs.
        val letters = keys.filter { it.isLetter }
        if (letters.isEmpty()) return emptyList()
        return EqualityPolicy.queryBySpelling(letters, letters.size.toLong(), letters.joinToString("") { it.text }, null, null)
    }
}
