package unnamed

import androidx.compose.ui.Modifier

/** The settings cards' width (KeyboardSettingsItem). */
object Alignments {
    @JvmField
    val FILL_WIDTH: Modifier = SizeModifiers.FILL_WIDTH
}
