/*
 * Three shift states, listed from no shift to caps lock.
 */
package unnamed

/** The shift state a letter was typed in. */
enum class LetterCase {
    Lowercased,
    Uppercased,
    CapsLocked,
}
