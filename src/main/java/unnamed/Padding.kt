/*
 * Holds a horizontal and a vertical padding, read back through accessors.
 */
package unnamed

/** The space around each key, in dp. */
class Padding(private val horizontal: Float, private val vertical: Float) {
    fun horizontal(): Float = horizontal
    fun vertical(): Float = vertical
}
