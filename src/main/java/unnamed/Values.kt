package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Two holders: the marks of the selected option in
 * each card of the settings board (KeyboardSettingsItem), and the guide's headed lists.
 */
object Values {
    private val check: @Composable () -> Unit = { Text("\u2713 ", color = Color.White, fontSize = 14.sp) }

    /**
     * Because the four fields share one lambda, changing check changes every card's mark at once.
     */
    @JvmField
    val bottomPaddingOptions = check

    @JvmField
    val inputKeyStyleOptions = check

    @JvmField
    val preferredInputModeOptions = check

    @JvmField
    val commentStyleOptions = check

    /** A section of the guide: [heading] over [items], one line each. */
    @JvmStatic
    @Composable
    fun headedList(heading: String, items: List<String>) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(heading, style = MaterialTheme.typography.titleMedium)
            // With an empty items list, only the heading shows.
            items.forEach { Text(it, style = MaterialTheme.typography.bodyMedium) }
        }
    }
}
