/*
 * value is the stored code and value() is the padding in dp, two different numbers; for example,
 * Medium stores 3 but pads 16 dp.
 */
package unnamed

/** Extra space below the keyboard, stored as its value under bottom_padding. */
enum class BottomPadding(@JvmField val value: Int, private val padding: Float) {
    None(1, 0f),
    Low(2, 8f),
    Medium(3, 16f),
    High(4, 24f);

    /** The padding in dp. */
    fun value(): Float = padding

    companion object {
        @JvmField
        val all = entries
    }
}
