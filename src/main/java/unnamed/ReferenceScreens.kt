/*
 * Registers the reference screens in the navigation graph and composes them from fixed Jyutping
 * tables. Each table entry is a string split on spaces, or on commas and then spaces, into fields
 * that the list composables destructure by position. Each list composable wraps its content in
 * RestartGroup, which opens a restart group, composes the content and sets a ListDispatchFunction
 * holding the same list as the group's restart block.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
    // The finals route is keyed by the name of LorvitoFinals.FINALS, the same entry that
    // ReferenceContent links to.
    composable(LorvitoFinals.FINALS.name) { FinalsContent() }
    composable(Cantonese.CANTONESE.name) { CantoneseContent(navController) }
    composable(ConfusionScreen.name) { ConfusionContent() }
    composable(InfoScreen.name) { InfoContent() }
}

/** The Jyutping reference: links to the tone chart, the syllable table and the finals (SettingsNavAction 6 to 8). */
@Composable
fun ReferenceContent(navController: NavHostController) {
    // Keyed on navController, so the three actions are built once per controller rather than on
    // every recomposition; kinds 6, 7 and 8 become actions[0] to actions[2] in that order.
    val actions = remember(navController) {
        (6..8).map { kind -> SettingsNavAction(kind.toByte()).also { it.host = navController } }
    }
    // The order here sets each link's position in the card and the action it gets, so the routes
    // and the action indices must stay paired.
    LinksCard(listOf(ChartScreen to actions[0], TableScreen to actions[1], LorvitoFinals.FINALS to actions[2]))
}

/** A card of links, one a route, each headed by the route's title. */
@Composable
fun LinksCard(links: List<Pair<NamedEntry, () -> Unit>>) {
    Card(Modifier.fillMaxWidth().padding(16.dp)) {
        // Dividers go only between rows because position 0 gets none, so three links give two
        // dividers.
        links.forEachIndexed { position, (route, action) ->
            if (position > 0) HorizontalDivider()
            // The whole row is the click target, and its title is the route's titleId resolved as
            // a string resource.
            ListItem(headlineContent = { Text(stringResource(route.titleId)) }, modifier = Modifier.clickable(onClick = action))
        }
    }
}

/** The Table route: the initials with an example syllable each, then the tones with theirs. */
@Composable
fun TableContent() {
    // verticalScroll comes before padding, so the padding sits inside the scrolled content and
    // scrolls with it.
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The initials are shown as sample rows and the tones as item rows, with 16 dp between the
        // two cards.
        ListComposables.rowList(JyutpingTables.initials)
        ItemComposables.itemList(JyutpingTables.tones)
    }
}

/** The Finals route: the finals, grouped by their vowel. */
@Composable
fun FinalsContent() {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        // All finals groups share one card, and the Column's scroll lets the card grow past the
        // screen height.
        ListComposables.entryList(JyutpingTables.finals)
    }
}

/**
 * The settings app's lists. Each composes its list in a restart group of its own whose restart
 * block is ListDispatchFunction, of the list's kind, holding the list.
 */
object ListComposables {
    /** Groups of finals, a sample row each final (ListDispatchFunction kind 0). */
    @JvmStatic
    @Composable
    @NonRestartableComposable
    fun entryList(groups: List<List<List<String>>>) = RestartGroup(1861702101, 0, groups) {
        Card(Modifier.fillMaxWidth()) {
            groups.forEachIndexed { position, group ->
                if (position > 0) HorizontalDivider()
                Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                    // Destructuring needs at least four fields per final, or it throws. "aa 沙 saa1
                    // aː" gives final aa, word 沙, jyutping saa1 and IPA aː, which render receives
                    // as final, IPA, Jyutping and word.
                    group.forEach { (final, word, jyutping, ipa) -> ComposeRuntime.render(final, ipa, jyutping, word) }
                }
            }
        }
    }

    /** The initials, a sample row each (kind 1). */
    @JvmStatic
    @Composable
    @NonRestartableComposable
    fun rowList(rows: List<List<String>>) = RestartGroup(-1024412380, 1, rows) {
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                // Each initial has the same four fields as a final: "b 巴 baa1 p" gives initial b,
                // word 巴, jyutping baa1 and IPA p, passed to ShowTextSample in the order initial,
                // IPA, Jyutping, word.
                rows.forEach { (initial, word, jyutping, ipa) -> ComposeRuntime.ShowTextSample(initial, ipa, jyutping, word) }
            }
        }
    }

    /** The confusion list: each entry's character and Jyutping over its note (kind 3). */
    @JvmStatic
    @Composable
    @NonRestartableComposable
    fun lazyList(entries: List<ConfusionTraditional>) = RestartGroup(-350134271, 3, entries) {
        // fillMaxSize gives the lazy list a bounded height, and only the visible entries are
        // composed.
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
    /** The tones, a sample row each of their examples (ListDispatchFunction kind 2). */
    @JvmStatic
    @Composable
    @NonRestartableComposable
    fun itemList(items: List<List<String>>) = RestartGroup(443871542, 2, items) {
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                items.forEach { item ->
                    val (number, name) = item[0].split(" ")
                    // Every later item is "word jyutping", so tone 1 gives two rows, one for 詩 si1
                    // and one for 色 sik1, each carrying the tone's name and number.
                    item.drop(1).map { it.split(" ") }.forEach { (word, jyutping) -> PointPacker.showSample(word, name, number, jyutping) }
                }
            }
        }
    }
}

/** Composes [content] in a restart group of [key] whose restart block is ListDispatchFunction of [kind] over [items]. */
@Suppress("UNCHECKED_CAST")
@Composable
@NonRestartableComposable
private fun RestartGroup(key: Int, kind: Int, items: List<*>, content: @Composable () -> Unit) {
    // The composer is read so that the group can be opened and closed by hand around content.
    val composer = currentComposer
    // Each list passes its own fixed key, which keeps their groups apart.
    composer.startRestartGroup(key)
    content()
    // The restart block holds the same list reference that content closed over.
    val restart = ListDispatchFunction(kind.toByte()).also { it.items = items }
    // endRestartGroup returns null when nothing read in the group can invalidate it, and then no
    // restart block is set; the cast is unchecked.
    composer.endRestartGroup()?.updateScope(restart as (Composer, Int) -> Unit)
}

/** What the reference lists: Jyutping's initials, tones and finals, with examples. */
object JyutpingTables {
    /** Initial, example character, its Jyutping, the initial's IPA. */
    val initials: List<List<String>> = listOf(
        "b 巴 baa1 p", "p 怕 paa3 pʰ", "m 媽 maa1 m", "f 花 faa1 f", "d 打 daa2 t", "t 他 taa1 tʰ", "n 那 naa5 n",
        "l 啦 laa1 l", "g 家 gaa1 k", "k 卡 kaa1 kʰ", "ng 牙 ngaa4 ŋ", "h 蝦 haa1 h", "gw 瓜 gwaa1 kʷ", "kw 誇 kwaa1 kʷʰ",
        "w 華 waa4 w", "z 渣 zaa1 t͡s", "c 茶 caa4 t͡sʰ", "s 沙 saa1 s", "j 也 jaa5 j",
    ).map { it.split(" ") }

    /** Tone and its name, then examples; tones 1, 3 and 6 also end in -p, -t or -k. */
    val tones: List<List<String>> = listOf(
        listOf("1 陰平", "詩 si1", "色 sik1"), listOf("2 陰上", "史 si2"), listOf("3 陰去", "試 si3", "錫 sek3"),
        listOf("4 陽平", "時 si4"), listOf("5 陽上", "市 si5"), listOf("6 陽去", "事 si6", "食 sik6"),
    )

    /** The finals by vowel, each with an example character, its Jyutping and the final's IPA; m and ng stand as syllables of their own. */
    val finals: List<List<List<String>>> = listOf(
        "aa 沙 saa1 aː, aai 街 gaai1 aːi, aau 交 gaau1 aːu, aam 衫 saam1 aːm, aan 山 saan1 aːn, aang 橙 caang2 aːŋ, aap 鴨 aap3 aːp, aat 八 baat3 aːt, aak 百 baak3 aːk",
        "ai 雞 gai1 ɐi, au 狗 gau2 ɐu, am 心 sam1 ɐm, an 新 san1 ɐn, ang 燈 dang1 ɐŋ, ap 濕 sap1 ɐp, at 筆 bat1 ɐt, ak 北 bak1 ɐk",
        "e 車 ce1 ɛː, ei 四 sei3 ei, eu 掉 deu6 ɛːu, em 舐 lem2 ɛːm, eng 鏡 geng3 ɛːŋ, ep 夾 gep6 ɛːp, ek 尺 cek3 ɛːk",
        "i 詩 si1 iː, iu 橋 kiu4 iːu, im 甜 tim4 iːm, in 天 tin1 iːn, ing 星 sing1 eŋ, ip 葉 jip6 iːp, it 熱 jit6 iːt, ik 色 sik1 ek",
        "o 歌 go1 ɔː, oi 開 hoi1 ɔːy, ou 好 hou2 ou, on 安 on1 ɔːn, ong 光 gwong1 ɔːŋ, ot 渴 hot3 ɔːt, ok 學 hok6 ɔːk",
        "u 夫 fu1 uː, ui 灰 fui1 uːy, un 歡 fun1 uːn, ung 風 fung1 oŋ, ut 闊 fut3 uːt, uk 福 fuk1 ok",
        "oe 靴 hoe1 œː, eoi 水 seoi2 ɵy, eon 春 ceon1 ɵn, oeng 香 hoeng1 œːŋ, eot 出 ceot1 ɵt, oek 腳 goek3 œːk",
        "yu 魚 jyu4 yː, yun 圓 jyun4 yːn, yut 月 jyut6 yːt", "m 唔 m4 m̩, ng 五 ng5 ŋ̩",
    ).map { group -> group.split(", ").map { it.split(" ") } }
}
