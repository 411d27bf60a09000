package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

/**
 * The screens of the Jyutping, Cantonese and About sections. They replace the title-only
 * destinations that SettingsNavHost gives every route (a later destination of the same route wins).
 */
fun NavGraphBuilder.referenceDestinations(navController: NavHostController) {
    composable(ReferenceScreen.name) { ReferenceContent(navController) }
    composable(ChartScreen.name) { ChartContent() }
    composable(TableScreen.name) { TableContent() }
    composable(LorvitoFinals.FINALS.name) { FinalsContent() }
    composable(Cantonese.CANTONESE.name) { CantoneseContent(navController) }
    composable(ConfusionScreen.name) { ConfusionContent() }
    composable(InfoScreen.name) { InfoContent() }
}

/** The Jyutping reference: links to the tone chart, the syllable table and the finals (SettingsNavAction 6 to 8). */
@Composable
fun ReferenceContent(navController: NavHostController) {
    val actions = remember(navController) {
        (6..8).map { kind -> SettingsNavAction(kind.toByte()).also { it.host = navController } }
    }
    LinksCard(listOf(ChartScreen to actions[0], TableScreen to actions[1], LorvitoFinals.FINALS to actions[2]))
}

/** A card of links, one a route, each headed by the route's title. */
@Composable
fun LinksCard(links: List<Pair<NamedEntry, () -> Unit>>) {
    Card(Modifier.fillMaxWidth().padding(16.dp)) {
        links.forEachIndexed { position, (route, action) ->
            if (position > 0) HorizontalDivider()
            ListItem(headlineContent = { Text(stringResource(route.priority)) }, modifier = Modifier.clickable(onClick = action))
        }
    }
}

/** The Table route: the initials with an example syllable each, then the tones with theirs. */
@Composable
fun TableContent() {
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        ListComposables.rowList(JyutpingTables.initials)
        ItemComposables.itemList(JyutpingTables.tones)
    }
}

/** The Finals route: the finals, grouped by their vowel. */
@Composable
fun FinalsContent() {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        ListComposables.entryList(JyutpingTables.finals)
    }
}

/**
 * The settings app's lists. Each composes its list in a restart group of its own whose restart
 * block is ListDispatchFunction, of the list's kind, holding the list.
 */
object ListComposables {
    /** Groups of finals, a row each (ListDispatchFunction kind 0). */
    @JvmStatic
    @Composable
    @NonRestartableComposable
    fun entryList(groups: List<List<String>>) = RestartGroup(1861702101, 0, groups) {
        Card(Modifier.fillMaxWidth()) {
            groups.forEach { group ->
                FlowRow(Modifier.padding(12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    group.forEach { final -> Text(final, style = MaterialTheme.typography.bodyLarge) }
                }
            }
        }
    }

    /** A table, a row of equal cells a list (kind 1). */
    @JvmStatic
    @Composable
    @NonRestartableComposable
    fun rowList(rows: List<List<String>>) = RestartGroup(-1024412380, 1, rows) {
        Card(Modifier.fillMaxWidth()) {
            rows.forEachIndexed { position, row ->
                if (position > 0) HorizontalDivider()
                Row(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                    row.forEach { cell -> Text(cell, Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge) }
                }
            }
        }
    }

    /** The confusion list: each entry's character and Jyutping over its note (kind 3). */
    @JvmStatic
    @Composable
    @NonRestartableComposable
    fun lazyList(entries: List<ConfusionTraditional>) = RestartGroup(-350134271, 3, entries) {
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(vertical = 8.dp)) {
            items(entries) { entry ->
                ListItem(
                    headlineContent = { Text("${entry.character}  ${entry.romanization}") },
                    supportingContent = { Text(entry.note) },
                )
            }
        }
    }
}

object ItemComposables {
    /** Items with a headline and the rest of their texts beneath (ListDispatchFunction kind 2). */
    @JvmStatic
    @Composable
    @NonRestartableComposable
    fun itemList(items: List<List<String>>) = RestartGroup(443871542, 2, items) {
        Card(Modifier.fillMaxWidth()) {
            items.forEach { item ->
                ListItem(headlineContent = { Text(item[0]) }, supportingContent = { Text(item.drop(1).joinToString("   ")) })
            }
        }
    }
}

/** Composes [content] in a restart group of [key] whose restart block is ListDispatchFunction of [kind] over [items]. */
@Suppress("UNCHECKED_CAST")
@Composable
@NonRestartableComposable
private fun RestartGroup(key: Int, kind: Int, items: List<*>, content: @Composable () -> Unit) {
    val composer = currentComposer
    composer.startRestartGroup(key)
    content()
    val restart = ListDispatchFunction(kind.toByte()).also { it.items = items }
    composer.endRestartGroup()?.updateScope(restart as (Composer, Int) -> Unit)
}

/** What the reference lists: Jyutping's initials, tones and finals, with examples. */
object JyutpingTables {
    /** Initial, example character, its Jyutping. */
    val initials: List<List<String>> = listOf(
        "b 巴 baa1", "p 怕 paa3", "m 媽 maa1", "f 花 faa1", "d 打 daa2", "t 他 taa1", "n 那 naa5",
        "l 啦 laa1", "g 家 gaa1", "k 卡 kaa1", "ng 牙 ngaa4", "h 蝦 haa1", "gw 瓜 gwaa1", "kw 誇 kwaa1",
        "w 華 waa4", "z 渣 zaa1", "c 茶 caa4", "s 沙 saa1", "j 也 jaa5",
    ).map { it.split(" ") }

    /** Tone and its name, then examples; tones 1, 3 and 6 also end in -p, -t or -k. */
    val tones: List<List<String>> = listOf(
        listOf("1 陰平", "詩 si1", "色 sik1"), listOf("2 陰上", "史 si2"), listOf("3 陰去", "試 si3", "錫 sek3"),
        listOf("4 陽平", "時 si4"), listOf("5 陽上", "市 si5"), listOf("6 陽去", "事 si6", "食 sik6"),
    )

    /** The finals by vowel; m and ng stand as syllables of their own. */
    val finals: List<List<String>> = listOf(
        "aa aai aau aam aan aang aap aat aak", "ai au am an ang ap at ak", "e ei eu em eng ep ek",
        "i iu im in ing ip it ik", "o oi ou on ong ot ok", "u ui un ung ut uk", "oe eoi eon oeng eot oek",
        "yu yun yut", "m ng",
    ).map { it.split(" ") }
}
