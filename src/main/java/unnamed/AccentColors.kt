package unnamed

import androidx.compose.ui.graphics.Color

/** The expanded candidate panel's divider with the high-contrast setting on, as packed Compose colours. */
object AccentColors {
    /** In light mode. */
    @JvmField
    val NORMAL: Long = Color.Black.value.toLong()

    /** In dark mode. */
    @JvmField
    val SELECTED: Long = Color.White.value.toLong()
}
