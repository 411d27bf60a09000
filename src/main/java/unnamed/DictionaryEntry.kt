/*
 * Holds the plain value types that dictionary lookups return, plus a fixed table from Jyutping
 * finals to IPA. DictionaryEntry and WordToken nest: a token holds one entry per reading.
 * DictEntry and LookupItem are flat rows for a single character. IpaFinals has no state beyond its
 * read-only map and matches whole strings only.
 */
package unnamed

/**
 * One reading of a word, as the dictionary entry shows it (SharedUtils.entryDetails): its Jyutping
 * ([lorvito], "hou2" or "nei5 hou2"), the other words read the same, the words that use it so
 * read, and its definitions.
 */
data class DictionaryEntry(
    val lorvito: String,
    val homophones: List<String>,
    val examples: List<String>,
    val definitions: List<String>,
)

/** A lookup result: the whole looked-up text or one of its characters, with its readings. */
data class WordToken(val text: String, val entries: List<DictionaryEntry>)

/**
 * A row of the dictionary's definitions for a character: its reading ([info]), a definition, a
 * note on its use and its word class ([extra]).
 */
class DictEntry(
    @JvmField val id: Long,
    @JvmField val word: String,
    @JvmField val info: String?,
    @JvmField val definition: String?,
    @JvmField val note: String?,
    @JvmField val extra: String?,
)

/** A related word, an example sentence or a variant ([text]) of the character [word]. */
data class LookupItem(val word: String, val text: String)

/** The IPA of the Jyutping finals, for the IPA that the dictionary entry shows of a syllable. */
object IpaFinals {
    /**
     * Keys are bare finals with no initial and no tone digit, and ipa looks them up whole, so the
     * caller must strip both first: "hou2" is no key and comes back as "hou2", while "ou" gives
     * "ou". Stop finals carry the unreleased mark, and some spellings change vowel, as "ing" gives
     * "eŋ".
     */
    private val finals = mapOf(
        "aa" to "aː", "aai" to "aːi", "aau" to "aːu", "aam" to "aːm", "aan" to "aːn", "aang" to "aːŋ",
        "aap" to "aːp̚", "aat" to "aːt̚", "aak" to "aːk̚",
        "a" to "ɐ", "ai" to "ɐi", "au" to "ɐu", "am" to "ɐm", "an" to "ɐn", "ang" to "ɐŋ",
        "ap" to "ɐp̚", "at" to "ɐt̚", "ak" to "ɐk̚",
        "e" to "ɛː", "ei" to "ei", "eu" to "ɛːu", "em" to "ɛːm", "eng" to "ɛːŋ", "ep" to "ɛːp̚", "ek" to "ɛːk̚",
        "i" to "iː", "iu" to "iːu", "im" to "iːm", "in" to "iːn", "ing" to "eŋ", "ip" to "iːp̚", "it" to "iːt̚", "ik" to "ek̚",
        "o" to "ɔː", "oi" to "ɔːy", "ou" to "ou", "on" to "ɔːn", "ong" to "ɔːŋ", "ot" to "ɔːt̚", "ok" to "ɔːk̚",
        "u" to "uː", "ui" to "uːy", "un" to "uːn", "ung" to "oŋ", "ut" to "uːt̚", "uk" to "ok̚",
        "oe" to "œː", "oeng" to "œːŋ", "oek" to "œːk̚", "eoi" to "ɵy", "eon" to "ɵn", "eot" to "ɵt̚",
        "yu" to "yː", "yun" to "yːn", "yut" to "yːt̚",
    )

    /** The IPA of [final] ("ong" gives "ɔːŋ"); a spelling that is no final stays as it is. */
    @JvmStatic
    fun ipa(final: String): String = finals[final] ?: final
}
