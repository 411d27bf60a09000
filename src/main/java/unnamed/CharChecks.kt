package unnamed

/** Character tests for Jyutping text. */
object CharChecks {
    /** A Cantonese tone digit, 1 to 6. */
    @JvmStatic
    fun isToneMark(c: Char): Boolean = c in '1'..'6'

    /** A character that the dictionary looks up: a CJK ideograph. */
    @JvmStatic
    fun isSupportedCodePoint(codePoint: Int): Boolean = Character.isIdeographic(codePoint)
}
