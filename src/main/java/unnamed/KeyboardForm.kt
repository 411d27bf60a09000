/*
 * Names the boards the keyboard can show; because boards are picked by ordinal, inserting or
 * reordering entries changes which board each branch draws.
 */
package unnamed

/**
 * The board the keyboard shows. KeyboardComposeView picks the board by ordinal, so the order here
 * is the order of its branches.
 */
enum class KeyboardForm {
    /** The expanded candidate panel. */
    CandidateBoard,
    Numeric,
    Symbolic,
    Emoji,
    Settings,
    EditingPanel,
    Introductions,
    /** The number pad, beside its grid of number symbols. */
    DedicatedNumbers,
    /** The letter board of the current layout. */
    Primary,
    SymbolList,
    SymbolPad,
}
