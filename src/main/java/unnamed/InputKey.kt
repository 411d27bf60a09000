/*
 * Lists the keys that type into the buffer. Each key carries one character of text, which the rest
 * of the code treats as its identity: KeyCodes maps text[0] back to the key. The companion names
 * the roles some keys play: the tone-mark letters and the digits they stand for, the y-for-j swap,
 * and the keys that also look up syllables of their own.
 */
package unnamed

/** A key that types into the input buffer: a letter, a digit or the syllable separator. */
enum class InputKey(@JvmField val text: String) {
    KEY_A("a"), KEY_B("b"), KEY_C("c"), KEY_D("d"), KEY_E("e"), KEY_F("f"), KEY_G("g"),
    KEY_H("h"), KEY_I("i"), KEY_J("j"), KEY_K("k"), KEY_L("l"), KEY_M("m"), KEY_N("n"),
    KEY_O("o"), KEY_P("p"), KEY_Q("q"), KEY_R("r"), KEY_S("s"), KEY_T("t"), KEY_U("u"),
    KEY_V("v"), KEY_W("w"), KEY_X("x"), KEY_Y("y"), KEY_Z("z"),
    KEY_0("0"), KEY_1("1"), KEY_2("2"), KEY_3("3"), KEY_4("4"),
    KEY_5("5"), KEY_6("6"), KEY_7("7"), KEY_8("8"), KEY_9("9"),
    /**
     * The only key whose text is neither a letter nor a digit; KeyCodes gives it code 37.
     */
    SEPARATOR("'");

    /**
     * A letter that spells syllables: a to z less the three tone-mark letters v, x and q, which
     * type tones after a syllable (see [firstMarkKey]).
     */
    val isLetter: Boolean
        get() = text[0] in 'a'..'z' && !isSpecial()

    /** What the key shows in the composing text when the keys are spelled out one by one. */
    val symbol: String
        get() = text

    /** A tone-mark letter: v, x or q. */
    fun isSpecial(): Boolean = this == firstMarkKey || this == secondMarkKey || this == thirdMarkKey

    /**
     * The companion's fields are read after every entry exists, so they may refer to entries and
     * to each other. silentKeys tests the first character, not isLetter, so v, x and q are silent
     * too, and SPECIAL_KEYS leaves out 0, 7, 8 and 9.
     */
    companion object {
        /**
         * The tone-mark letters and the tones they type: v is tone 1, x tone 2 and q tone 3, and
         * each doubled (vv, xx, qq) is tone 4, 5 and 6, as [mapRepeatedKeys] converts them.
         */
        @JvmField val firstMarkKey = KEY_V
        @JvmField val secondMarkKey = KEY_X
        @JvmField val thirdMarkKey = KEY_Q

        /** The tone digits that the mark keys stand for, single and doubled. */
        @JvmField val firstMark = KEY_1
        @JvmField val secondMark = KEY_2
        @JvmField val thirdMark = KEY_3
        @JvmField val firstDoubleMark = KEY_4
        @JvmField val secondDoubleMark = KEY_5
        @JvmField val thirdDoubleMark = KEY_6

        /** The tone digits 1 to 6 typed on the digit keys; like the mark letters they type tones. */
        @JvmField val SPECIAL_KEYS: Set<InputKey> = setOf(KEY_1, KEY_2, KEY_3, KEY_4, KEY_5, KEY_6)

        /** Keys spelled out as typed, with no space after them: the letters and the separator. */
        @JvmField val silentKeys: Set<InputKey> = entries.filter { it.text[0] in 'a'..'z' || it == SEPARATOR }.toSet()

        /**
         * m is both a syllable of its own (唔 m4) and an initial, so an input that starts or ends with
         * it also gets the lookups by initials and by shorter prefixes.
         */
        @JvmField val WILDCARD = KEY_M

        /** y typed for the initial j (as in the Yale spelling): matched as [BASE] when keys stand for initials. */
        @JvmField val ALTERNATE = KEY_Y
        /**
         * toAnchors swaps ALTERNATE for BASE, so typed y and j encode alike as initials: y then t
         * gives the anchors j, t.
         */
        @JvmField val BASE = KEY_J

        /** a, which doubled spells the syllable aa: typed alone, it also looks aa up (CandidateSearch). */
        @JvmField val doubleable = KEY_A

        /** o and m, each a syllable of its own (柯 o1, 唔 m4): typed alone, each looks itself up too. */
        @JvmField val exactKey = KEY_O
        /**
         * The same key as WILDCARD, so m plays both roles.
         */
        @JvmField val alternateExactKey = KEY_M
    }
}
