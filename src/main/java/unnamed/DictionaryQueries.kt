/*
 * Every query goes through DatabaseHolder.rows with bound parameters and a per-row mapper. tokenOf
 * fans out: one query finds the readings, then entryOf runs three more for each reading. The
 * object keeps no state, so its calls may come in any order.
 */
package unnamed

import unnamed.DatabaseHolder.rows

/**
 * The dictionary lookups of the settings app's lookup field (WordSegmentTask), on the lexicon
 * database ([DatabaseHolder.sharedDatabase]): a text's readings in lexicon_core, each with its
 * homophones, the words that use it and its definitions (definition_table); and a character's
 * definitions, related words (related_table), example sentences (example_table) and variants
 * (variant_sim, both ways).
 */
object DictionaryQueries {
    /** The token of [text], with each of its readings in the lexicon, in the lexicon's order. */
    @JvmStatic
    fun tokenOf(text: String): WordToken {
        // distinct keeps the first of any repeated reading, so rowid order survives; text absent
        // from the lexicon gives a token with no entries.
        val readings = rows("SELECT romanization FROM lexicon_core WHERE word = ? ORDER BY rowid;", text) { it.getString(0) }.distinct()
        return WordToken(text, readings.map { entryOf(text, it) })
    }

    /**
     * Homophones drop the word itself and any repeats; definitions keep every row, repeats
     * included.
     */
    private fun entryOf(word: String, romanization: String) = DictionaryEntry(
        lorvito = romanization,
        homophones = rows("SELECT word FROM lexicon_core WHERE romanization = ? AND word <> ? ORDER BY rowid;", romanization, word) {
            it.getString(0)
        }.distinct(),
        examples = wordsReading(word, romanization),
        definitions = rows("SELECT definition FROM definition_table WHERE word = ? AND romanization = ? ORDER BY rowid;", word, romanization) {
            it.getString(0)
        },
    )

    /** The lexicon's longer words that hold [word] read as [romanization]: 港 gong2 gives 香港. */
    private fun wordsReading(word: String, romanization: String): List<String> {
        val syllables = romanization.split(' ')
        // instr matches the word anywhere inside another one, the word itself excluded, so
        // candidates still need the reading check below.
        return rows("SELECT word, romanization FROM lexicon_core WHERE instr(word, ?) > 0 AND word <> ? ORDER BY rowid;", word, word) {
            it.getString(0) to it.getString(1)
        }.filter { (other, reading) ->
            val start = other.codePointCount(0, other.indexOf(word))
            // One code point counts as one syllable: 香港 read "hoeng1 gong2" has 港 at code point 1,
            // so dropping 1 and taking 1 leaves [gong2], a match. Only the word's first occurrence
            // is checked.
            reading.split(' ').drop(start).take(syllables.size) == syllables
        }.map { it.first }.distinct()
    }

    /** The definitions of [character], one row each. */
    @JvmStatic
    fun entriesFor(character: String): ArrayList<DictEntry> =
        rows("SELECT rowid, word, romanization, definition, note, label FROM definition_table WHERE word = ? ORDER BY rowid;", character) {
            // Fields follow the SELECT order, so romanization lands in info and label in extra.
            DictEntry(it.getLong(0), it.getString(1), it.getString(2), it.getString(3), it.getString(4), it.getString(5))
        }

    @JvmStatic
    fun relatedFor(character: String): ArrayList<LookupItem> =
        rows("SELECT word, related FROM related_table WHERE word = ? ORDER BY rowid;", character) { LookupItem(it.getString(0), it.getString(1)) }

    @JvmStatic
    fun examplesFor(character: String): ArrayList<LookupItem> =
        rows("SELECT word, example FROM example_table WHERE word = ? ORDER BY rowid;", character) { LookupItem(it.getString(0), it.getString(1)) }

    /** The other forms of [character] that variant_sim pairs it with (话 and 話). */
    @JvmStatic
    fun variantsFor(character: String): ArrayList<LookupItem> {
        // Only the first code point is used, bound as its decimal string; each match comes back as
        // a code point and is turned into text. UNION drops a pair found both ways.
        val codePoint = character.codePointAt(0).toString()
        return rows(
            "SELECT target FROM variant_sim WHERE source = ? UNION SELECT source FROM variant_sim WHERE target = ?;", codePoint, codePoint,
        ) { LookupItem(character, String(Character.toChars(it.getInt(0)))) }
    }
}
