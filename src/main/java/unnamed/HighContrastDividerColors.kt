package unnamed

import androidx.compose.ui.graphics.Color

/** The expanded candidate panel's divider with the high-contrast setting on, as packed Compose colours. */
object HighContrastDividerColors {
    /** In light mode. */
    @JvmField
    val LIGHT: Long = Color.Black.value.toLong()

    /** In dark mode. */
    @JvmField
    val DARK: Long = Color.White.value.toLong()
}
