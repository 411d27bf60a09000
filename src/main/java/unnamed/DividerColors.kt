package unnamed

import androidx.compose.ui.graphics.Color

/** The expanded candidate panel's divider with the high-contrast setting off, as packed Compose colours. */
object DividerColors {
    /** In light mode. */
    @JvmField
    val LIGHT: Long = Color(0xFFBFC3CA).value.toLong()

    /** In dark mode. */
    @JvmField
    val DARK: Long = Color(0xFF48484C).value.toLong()
}
