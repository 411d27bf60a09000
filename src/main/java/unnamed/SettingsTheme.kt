/*
 * Wraps content in MaterialTheme with Material 3's stock dark or light colour scheme, picked from
 * the system dark-theme setting each time it composes; typography and shapes stay MaterialTheme's
 * defaults.
 */
package unnamed

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/** The settings app's theme: Material 3 colours, dark when the system is dark. */
@Composable
fun SettingsTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme(), content = content)
}
