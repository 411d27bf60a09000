package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/** The mark of the selected option in each card of the settings board (KeyboardSettingsItem). */
object Values {
    private val check: @Composable () -> Unit = { Text("\u2713 ", color = Color.White, fontSize = 14.sp) }

    @JvmField
    val bottomPaddingOptions = check

    @JvmField
    val inputKeyStyleOptions = check

    @JvmField
    val preferredInputModeOptions = check

    @JvmField
    val commentStyleOptions = check
}
