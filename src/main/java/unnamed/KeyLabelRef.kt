/*
 * Gives each board-switch key its label, looked up by the board it switches to.
 */
package unnamed

/**
 * The labels of the keys that switch to another board (DefaultPointerIcon.BoardSwitchKey), by the
 * board they switch to. A board not listed here is labelled "ABC".
 */
object KeyLabelRef {
    /**
     * Numeric and DedicatedNumbers share one label, as do Symbolic and SymbolPad.
     */
    @JvmField
    val LABELS: Map<KeyboardForm, String> = mapOf(
        KeyboardForm.Numeric to "123",
        KeyboardForm.DedicatedNumbers to "123",
        KeyboardForm.Symbolic to "#+=",
        KeyboardForm.SymbolPad to "#+=",
        KeyboardForm.SymbolList to "\u7b26\u865f",
    )
}
