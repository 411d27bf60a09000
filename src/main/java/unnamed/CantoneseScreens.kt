/*
 * Three settings screens: a links card that navigates to the confusion route, a list filled by a
 * load effect, and a static About text from string resources.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import org.lorvito.lorvito.R

/** The Cantonese section: a link to the confusable sounds. */
@Composable
fun CantoneseContent(navController: NavHostController) {
    LinksCard(listOf(ConfusionScreen to { navController.navigate(ConfusionScreen.name) }))
}

/**
 * The Confusion route: the entries of the asset confusion.json, which [ConfusionLoadEffect] reads
 * into the list's state when the screen is first shown.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ConfusionContent() {
    val context = LocalContext.current
    // Starts empty and survives recomposition, so the list renders empty until the effect writes
    // the entries.
    val entries = remember { mutableStateOf(emptyList<ConfusionTraditional>()) }
    // Remembered per context, so a new context builds a new effect object.
    val load = remember(context) { ConfusionLoadEffect(context, entries, null) }
    // Keyed on that object, so the load runs once per context rather than on every recomposition.
    // The cast lets the effect object be passed as the block.
    LaunchedEffect(load, block = load as suspend CoroutineScope.() -> Unit)
    ListComposables.lazyList(entries.value)
}

/** About: the app's name and what it is. */
@Composable
fun InfoContent() {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineSmall)
        Text(stringResource(R.string.info_summary), style = MaterialTheme.typography.bodyLarge)
    }
}
