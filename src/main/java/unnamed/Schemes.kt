package unnamed

/**
 * A scheme is one way of reading the typed letters from the start as syllables ([Segmenter.split]
 * makes them); these are the values the lexicon queries take from a scheme.
 */
object Schemes {
    /** How many typed keys the scheme covers. */
    fun inputLength(scheme: List<Syllable>): Int = scheme.sumOf { it.keys.size }

    /** Its syllables joined by spaces, as the composing text shows them: "nei hou". */
    fun joinedText(scheme: List<Syllable>): String = scheme.joinToString(" ") { it.text }

    /** The typed keys it covers, as text. */
    fun inputOf(scheme: List<Syllable>): String = scheme.joinToString("") { syllable -> syllable.keys.joinToString("") { it.text } }

    /** The letters of its syllables, the keys of a lexicon spelling (lexicon_core.spell). */
    fun spellKeys(scheme: List<Syllable>): List<InputKey> = scheme.flatMap { KeyCodes.keysOf(it.text) }

    /** The number of letters in its syllables (lexicon_core.complexity). */
    fun complexityOf(scheme: List<Syllable>): Long = scheme.sumOf { it.text.length }.toLong()

    /** The first typed key of each syllable: the keys of its anchors (lexicon_core.anchors). */
    fun keysOf(scheme: List<Syllable>): List<InputKey> = scheme.map { it.keys.first() }
}
