/*
 * Only Cantonese candidates get a composing-text match and a Jyutping line.
 */
package unnamed

/** What a candidate is: a Cantonese word, or an emoji or symbol suggested for the typed keys. */
enum class CandidateType {
    Cantonese,
    Emoji,
    Symbol,
}
