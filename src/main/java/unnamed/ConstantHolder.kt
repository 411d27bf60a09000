package unnamed

import androidx.compose.ui.graphics.Color

/** Key text and line colours, as packed Compose Color values. */
object ConstantHolder {
    /** Text and strong lines on light surfaces. */
    @JvmField
    val DARK: Long = ColorSize.BLACK

    /** Text and strong lines on dark surfaces. */
    @JvmField
    val LIGHT: Long = ColorSize.WHITE

    /** A faint line on light surfaces. */
    @JvmField
    val SOFT_DARK: Long = Color(0x33000000).value.toLong()

    /** A faint line on dark surfaces. */
    @JvmField
    val SOFT_LIGHT: Long = Color(0x4DFFFFFF).value.toLong()

    @JvmField
    val TRANSPARENT: Long = ColorSize.CLEAR
}
