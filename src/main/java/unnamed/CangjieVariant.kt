/*
 * Each entry carries a fixed code, independent of its declaration order.
 */
package unnamed

/** The Cangjie or Quick version used by the Cangjie reverse lookup, stored as its value under cangjie_variant. */
enum class CangjieVariant(@JvmField val value: Int) {
    Cangjie5(11),
    Cangjie3(12),
    Quick5(21),
    Quick3(22),
}
