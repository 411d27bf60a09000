package unnamed

/** Character tests for Jyutping text. */
object CharChecks {
    /** A Cantonese tone digit, 1 to 6. */
    fun isToneMark(c: Char): Boolean = c in '1'..'6'
}
