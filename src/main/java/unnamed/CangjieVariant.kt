package unnamed

/** The Cangjie or Quick version used by the Cangjie reverse lookup. */
enum class CangjieVariant {
    Cangjie5,
    Cangjie3,
    Quick5,
    Quick3,
}
