/*
 * Maps each gap target to the InputKey it types; Backspace carries null, having no key to type.
 */
package unnamed

/**
 * What an invisible key in a gap of a letter row does (DefaultPointerIcon.KeyGroupSpacer): type the
 * letter next to the gap, or, for Backspace, delete.
 */
enum class KeyGroupTarget(@JvmField val inputKey: InputKey?) {
    LetterA(InputKey.KEY_A),
    LetterL(InputKey.KEY_L),
    LetterZ(InputKey.KEY_Z),
    Backspace(null),
}
