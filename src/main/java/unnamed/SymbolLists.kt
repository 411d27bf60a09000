package unnamed

/** The symbols of the symbol column beside the number boards (DefaultPointerIcon.SymbolColumn). */
object SymbolLists {
    /** Beside the numeric board: Chinese punctuation first, then common signs. */
    @JvmField
    val DEFAULT: List<String> = listOf(
        "，", "。", "？", "！", "、", "：", "；", "…", "～", "（", "）", "「", "」",
        "@", "#", "%", "&", "+", "-", "×", "÷", "=", "/",
    )

    /** Beside the number pad of a number field: the signs that numbers take. */
    @JvmField
    val NUMBERS: List<String> = listOf("+", "-", "*", "/", "=", "%", ",", ".", ":", "(", ")", "#")
}
