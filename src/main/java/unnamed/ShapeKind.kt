/*
 * Two edges, Left and Right; isForward is true for Left alone.
 */
package unnamed

/** Which edge of the keyboard a popup's key is at: the popup grows away from that edge. */
enum class ShapeKind {
    Left,
    Right;

    /** Whether the popup grows rightwards, the way a slide along it counts forwards. */
    fun isForward(): Boolean = this == Left
}
