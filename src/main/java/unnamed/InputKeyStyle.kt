/*
 * Names the three space-bar-side key styles by their stored ints, 1 to 3; only Symbols reports
 * hasSymbols.
 */
package unnamed

/** What the keys beside the space bar carry, stored as its value under input_key_style. */
enum class InputKeyStyle(@JvmField val value: Int) {
    Clear(1),
    Numbers(2),
    Symbols(3);

    fun hasSymbols(): Boolean = this == Symbols

    companion object {
        @JvmField
        val all = entries
    }
}
