package unnamed

/** Which edge of the keyboard a popup's key is at: the popup grows away from that edge. */
enum class ShapeKind {
    Left,
    Right,
}
