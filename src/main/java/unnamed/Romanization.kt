package unnamed

/** Jyutping spellings as the lexicon stores them: syllables of letters and a tone digit, joined by spaces ("nei5 hou2"). */
object Romanization {
    /** Typed text with its tone-mark letters turned into tone digits: "neixxhoux" gives "nei5hou2" (see [mapRepeatedKeys]). */
    fun keyForm(typed: String): String = typed.mapRepeatedKeys()

    /** The tone digits of [text], in order: "nei5hou2" gives "52". */
    fun initials(text: String): String = text.filter { CharChecks.isToneMark(it) }

    /** The romanization without its spaces: "nei5 hou2" gives "nei5hou2". */
    fun simplified(romanization: String): String = romanization.filterNot { it == ' ' }

    /** The romanization without its tone digits: "nei5 hou2" gives "nei hou". */
    fun plainForm(romanization: String): String = romanization.filterNot { CharChecks.isToneMark(it) }

    /** Only the letters of the romanization: "nei5 hou2" gives "neihou". */
    fun joined(romanization: String): String = romanization.filter { it in 'a'..'z' }
}
