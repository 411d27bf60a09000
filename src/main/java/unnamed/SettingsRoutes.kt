/*
 * Declares the route objects and the two ordered lists that drive the settings navigation. Each
 * object passes its route string, an optional icon and a title resource to NamedEntry. The route
 * strings are the keys that the graph, the bottom bar and the title lookup compare, so each one
 * must be unique.
 */
package unnamed

import org.lorvito.lorvito.R

/*
 * The settings app's routes that have no class of their own: the start screen,
 * the screens that SettingsNavAction navigates to, and the input-memory screen that the
 * org.lorvito.lorvito.INPUT_MEMORY extra opens. Cantonese, LorvitoFinals and TextToSpeechScreen
 * are the others.
 */

/** The start screen: whether the keyboard is enabled and selected, and links to the guides. */
data object HomeScreen : NamedEntry("home", ScreenIcons.home(), R.string.screen_title_home)

data object OverviewScreen : NamedEntry("overview", R.string.screen_title_overview)

data object GuideScreen : NamedEntry("guide", R.string.screen_title_guide)

data object InputMemoryScreen : NamedEntry("input_memory", R.string.screen_title_input_memory)

/** The Jyutping reference, a top-level screen. */
data object ReferenceScreen : NamedEntry("reference", ScreenIcons.reference(), R.string.screen_title_reference)

data object ChartScreen : NamedEntry("chart", R.string.screen_title_chart)

data object TableScreen : NamedEntry("table", R.string.screen_title_table)

/**
 * Listed after Cantonese in settingsRoutes, so the bottom bar highlights Cantonese while this
 * screen shows. If it were placed before Cantonese, Reference would be highlighted instead.
 */
data object ConfusionScreen : NamedEntry("confusion", R.string.screen_title_confusion)

/**
 * Comes under Home's tab because of its place in settingsRoutes; SettingsNavHost gives it
 * DictionaryEntryContent.
 */
data object DictionaryEntryScreen : NamedEntry("dictionary_entry", R.string.screen_title_dictionary_entry)

/** About the app, a top-level screen. */
data object InfoScreen : NamedEntry("info", R.string.screen_title_info)

/** All thirteen routes, each after the top-level route whose tab it comes under (the entry under Home). */
val settingsRoutes: List<NamedEntry> = listOf(
    HomeScreen, OverviewScreen, GuideScreen, TextToSpeechScreen.textToSpeech, InputMemoryScreen, DictionaryEntryScreen,
    ReferenceScreen, ChartScreen, TableScreen, LorvitoFinals.FINALS,
    Cantonese.CANTONESE, ConfusionScreen, InfoScreen,
)

/** The routes of the bottom navigation bar; they show no back arrow. */
val topLevelRoutes: List<NamedEntry> = listOf(HomeScreen, ReferenceScreen, Cantonese.CANTONESE, InfoScreen)
