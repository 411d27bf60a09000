/*
 * Turns typed keys and lexicon readings into the numbers compared in lookups. code gives each key
 * its digit, and encode folds a list into one number. rowCodes builds every code column of a row
 * from its reading, including the nine-key forms that nineKey maps letters to.
 */
package unnamed

/**
 * The numbers through which the lexicon is looked up by typed keys. Each key has a code (a to z
 * are 1 to 26, 0 to 9 are 27 to 36, the separator 37) and a key sequence is encoded as a number in
 * base 38, the first key highest: "nei" is (14 * 38 + 5) * 38 + 9. Up to 12 keys the number is
 * unique; longer sequences wrap around in 64 bits and are told apart by their length as well
 * (lexicon_core.complexity). [DatabaseHelper] fills each lexicon row's columns with [rowCodes], and
 * the queries encode the typed keys the same way.
 */
object KeyCodes {
    private const val BASE = 38L

    /**
     * No key gets 0, so no encoding has a silent zero digit: a, aa and aaa give 1, 39 and 1483.
     */
    fun code(key: InputKey): Long = when (val c = key.text[0]) {
        in 'a'..'z' -> (c - 'a' + 1).toLong()
        in '0'..'9' -> (c - '0' + 27).toLong()
        else -> 37L
    }

    /**
     * An empty list encodes as 0, which no non-empty list of up to 12 keys gives.
     */
    fun encode(keys: List<InputKey>): Long = keys.fold(0L) { acc, key -> acc * BASE + code(key) }

    /** Keys taken as the initials of syllables: y stands for j (see [InputKey.ALTERNATE]). */
    fun toAnchors(keys: List<InputKey>): List<InputKey> = keys.map { if (it == InputKey.ALTERNATE) InputKey.BASE else it }

    /** The keys that type [text]; characters that no key types are skipped. */
    fun keysOf(text: String): List<InputKey> = text.mapNotNull { c -> keysByChar[c] }

    /** The digit key of the nine-key board that carries [key]'s letter (abc on 2 ... wxyz on 9). */
    fun nineKey(key: InputKey): InputKey {
        val c = key.text[0]
        if (c !in 'a'..'z') return key
        // Every letter is in exactly one group, so the index is 0 to 7 and the digit 2 to 9: m is
        // in mno, index 4, giving the 6 key.
        val digit = NINE_KEY_LETTERS.indexOfFirst { c in it } + 2
        return keysByChar.getValue('0' + digit)
    }

    /** The code columns of the lexicon row spelled [romanization] ("nei5 hou2"). */
    fun rowCodes(romanization: String): LexiconCodes {
        // Syllables that leave no keys are dropped, so they count neither as syllables nor as
        // letters.
        val syllables = romanization.split(' ').map { keysOf(Romanization.joined(it)) }.filter { it.isNotEmpty() }
        val anchors = toAnchors(syllables.map { it.first() })
        val spell = syllables.flatten()
        // Digit keys pass through nineKey unchanged, so tone digits keep their own codes in the
        // nine-key forms.
        return LexiconCodes(
            anchors = encode(anchors),
            spell = encode(spell),
            nineKeyAnchors = encode(anchors.map { nineKey(it) }),
            nineKeySpell = encode(spell.map { nineKey(it) }),
            charCount = syllables.size.toLong(),
            complexity = spell.size.toLong(),
        )
    }

    private val NINE_KEY_LETTERS = listOf("abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz")
    private val keysByChar: Map<Char, InputKey> = InputKey.entries.associateBy { it.text[0] }
}

/**
 * A lexicon row's lookup codes: the encoded initials of its syllables (y read as j), its encoded
 * letters, the same two on the nine-key board, its number of syllables and of letters.
 */
data class LexiconCodes(
    val anchors: Long,
    val spell: Long,
    val nineKeyAnchors: Long,
    val nineKeySpell: Long,
    val charCount: Long,
    val complexity: Long,
)
