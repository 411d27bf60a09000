/*
 * phrases and characters check their keys before any query and return an empty list early when the
 * checks fail. All the database work runs on Dispatchers.IO, and each lookup resumes in the
 * caller's context.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The lexicon lookups behind the candidate bar, run off the main thread on the lexicon database
 * ([DatabaseHolder.sharedDatabase]). [words] is the Jyutping lookup itself, with its rules for tone
 * keys and separators. The others are lists of their own for input of plain letters only (so that
 * tones and separators are never bypassed); [words] makes some of the same queries on its way, and
 * [CandidateMerger] lists each entry once. [words] and [characters] run as [CandidateSearch]'s
 * kinds 0 and 1.
 */
@Suppress("UNCHECKED_CAST")
object LexiconSearch {
    /** The longest key sequence the lexicon's codes are compared for. */
    private const val LONGEST = 9

    /** The Jyutping lookup: words by spelled syllables, by initials and by prefixes, ranked. */
    suspend fun words(keys: List<InputKey>, schemes: List<List<Syllable>>): List<Candidate> =
        withContext(Dispatchers.IO, CandidateSearch(keys, schemes, null, 0) as suspend CoroutineScope.() -> List<Candidate>)

    /** Phrases typed by their initials, one letter a syllable: "nh" gives 你好. */
    suspend fun phrases(keys: List<InputKey>): List<Candidate> {
        // Fewer than two keys, more than LONGEST keys, or any non-letter key returns an empty list
        // without touching the database; for example, two letters pass but a single letter does
        // not.
        if (keys.size < 2 || keys.size > LONGEST || !keys.all { it.isLetter }) return emptyList()
        return withContext(Dispatchers.IO) { EqualityPolicy.queryByAnchors(keys, null, null) }
    }

    /**
     * Single characters: for one key, those it spells or begins (and for a, those of aa); for more,
     * the [firstSyllableCharacters].
     */
    suspend fun characters(keys: List<InputKey>, schemes: List<List<Syllable>>): List<Candidate> {
        // Any non-letter key returns an empty list at once; words has no such guard here.
        if (!keys.all { it.isLetter }) return emptyList()
        // The unchecked cast lets the CandidateSearch object serve as withContext's block, so it
        // must really be a suspend function of that type.
        return withContext(Dispatchers.IO, CandidateSearch(keys, schemes, null, 1) as suspend CoroutineScope.() -> List<Candidate>)
    }

    /** The single characters of the first syllable of each reading, in the lexicon's order. */
    fun firstSyllableCharacters(schemes: List<List<Syllable>>): List<Candidate> {
        // Takes the first syllable of each reading, skipping empty readings and duplicates, and
        // wraps each as a one-syllable reading; readings [nei hou] and [nei] give the single query
        // [nei].
        val firstSyllables = schemes.mapNotNull { it.firstOrNull() }.distinct().map { listOf(it) }
        // Each syllable is queried by spelling and kept only for one-code-point words; results for
        // later syllables follow those for earlier ones, and a character found under two syllables
        // appears twice.
        return firstSyllables.flatMap { syllable ->
            EqualityPolicy.queryBySpelling(Schemes.spellKeys(syllable), Schemes.complexityOf(syllable),
                Schemes.inputOf(syllable), Schemes.joinedText(syllable), null)
                .filter { it.word.codePointCount() == 1 }
        }
    }
}

