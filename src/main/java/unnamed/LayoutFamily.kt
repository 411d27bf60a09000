/*
 * Names the spelling system the typed keys are read in.
 */
package unnamed

/** What the typed keys spell: Jyutping, or a reverse lookup led by its key (r, v, x). */
enum class LayoutFamily {
    Jyutping,
    Pinyin,
    Cangjie,
    Stroke,
}
