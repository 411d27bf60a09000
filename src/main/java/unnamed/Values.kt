package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

object Values {
    /** A section of the guide: [heading] over [items], one line each. */
    @JvmStatic
    @Composable
    fun headedList(heading: String, items: List<String>) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(heading, style = MaterialTheme.typography.titleMedium)
            items.forEach { Text(it, style = MaterialTheme.typography.bodyMedium) }
        }
    }
}
