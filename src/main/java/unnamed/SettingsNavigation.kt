/*
 * Builds the settings app's navigation graph, its bottom bar and its home screen from the route
 * objects. SettingsNavHost registers every route of settingsRoutes, first as an empty destination
 * and then, for routes with content, as a real screen that replaces it. SettingsBottomBar watches
 * the controller's back stack to highlight the tab that the current screen belongs to. HomeContent
 * watches the lifecycle to refresh the keyboard's status and wires SettingsNavAction handlers to
 * its buttons and list items. The same NavHostController is passed through all three, so
 * navigation from any of them moves the one back stack.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import org.lorvito.lorvito.R

/**
 * The settings app's screens, one destination per route of [settingsRoutes], starting at
 * [HomeScreen]. A route without a screen of its own shows only its title, in the top bar.
 */
@Composable
fun SettingsNavHost(navController: NavHostController) {
    NavHost(navController = navController, startDestination = HomeScreen.name) {
        composable(HomeScreen.name) { HomeContent(navController) }
        // Home is filtered out so that its content destination, added just above, is not replaced
        // by an empty one.
        settingsRoutes.filter { it != HomeScreen }.forEach { route -> composable(route.name) {} }
        // A screen given below replaces its route's title-only destination.
        referenceDestinations(navController)
        composable(OverviewScreen.name) { OverviewScreenContent() }
        composable(GuideScreen.name) { GuideScreenContent() }
        composable(TextToSpeechScreen.textToSpeech.name) { TextToSpeechScreenContent() }
        composable(InputMemoryScreen.name) { InputMemoryScreenContent() }
        composable(DictionaryEntryScreen.name) { DictionaryEntryContent() }
    }
}

/**
 * The bottom navigation bar: one item per top-level route. The item of the top-level route that a
 * screen comes under (the last one before it in [settingsRoutes]) is selected. Going to a top-level
 * route keeps one copy of each route on the back stack and restores the screens it had.
 */
@Composable
fun SettingsBottomBar(navController: NavHostController) {
    val entry by navController.currentBackStackEntryAsState()
    // This is -1 when the route is null or not in settingsRoutes.
    val index = settingsRoutes.indexOfFirst { it.name == entry?.destination?.route }
    // For example, Chart sits at index 7, and take(8) ends with Reference as its last top-level
    // route, so Reference is selected. With index -1, take(0) is empty and no item is selected.
    val section = settingsRoutes.take(index + 1).lastOrNull { it in topLevelRoutes }
    NavigationBar {
        topLevelRoutes.forEach { route ->
            NavigationBarItem(
                selected = route == section,
                onClick = {
                    navController.navigate(route.name) {
                        // Popping everything above the start destination, with its state saved,
                        // keeps Home at the bottom, so Back from a tab returns to Home.
                        // launchSingleTop stops a repeated tap from stacking the same route.
                        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                        launchSingleTop = true
                        restoreState = true
                    }
                },
                icon = { Icon(route.icon, contentDescription = null) },
                label = { Text(stringResource(route.titleId)) },
            )
        }
    }
}

/**
 * The first screen: whether Lorvito is enabled and whether it is the current keyboard, checked by
 * [ImeStateObserver] each time the screen starts, with the buttons to the system's input-method
 * settings and picker, links to the overview, the guide and text to speech, and the dictionary
 * lookup ([DictionaryLookupCard]).
 */
@Composable
fun HomeContent(navController: NavHostController) {
    // Both start false and keep their values across recompositions; only the observer writes them.
    val enabledState = remember { mutableStateOf(false) }
    val selectedState = remember { mutableStateOf(false) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Restarts when the owner or the controller changes. onDispose removes the observer, so an old
    // lifecycle no longer updates these states. An observer added to a lifecycle that has already
    // started receives the start event at once.
    DisposableEffect(lifecycleOwner, navController) {
        val observer = ImeStateObserver(0)
        observer.source = navController
        observer.state = enabledState
        observer.target = selectedState
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Reading through the by delegates subscribes the composition, so the texts switch when the
    // observer writes a new value.
    val enabled by enabledState
    val selected by selectedState
    // Each action's list index equals its id, so actions[2] opens the input-method settings and
    // actions[3] the picker. A new controller rebuilds the list.
    val actions = remember(navController) {
        (0..4).map { kind -> SettingsNavAction(kind.toByte()).also { it.host = navController } }
    }
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    stringResource(if (enabled) R.string.home_keyboard_enabled else R.string.home_keyboard_not_enabled),
                    style = MaterialTheme.typography.bodyLarge,
                )
                Button(onClick = actions[2]) { Text(stringResource(R.string.home_enable_keyboard)) }
                Text(
                    stringResource(if (selected) R.string.home_keyboard_selected else R.string.home_keyboard_not_selected),
                    style = MaterialTheme.typography.bodyLarge,
                )
                Button(onClick = actions[3]) { Text(stringResource(R.string.home_select_keyboard)) }
            }
        }
        Card(Modifier.fillMaxWidth()) {
            // Every position after the first gets a divider above it, so three items give two
            // dividers.
            listOf(OverviewScreen to actions[0], GuideScreen to actions[1], TextToSpeechScreen.textToSpeech to actions[4])
                .forEachIndexed { position, (route, action) ->
                    if (position > 0) HorizontalDivider()
                    ListItem(
                        headlineContent = { Text(stringResource(route.titleId)) },
                        modifier = Modifier.clickable(onClick = action),
                    )
                }
        }
        DictionaryLookupCard(navController)
    }
}
