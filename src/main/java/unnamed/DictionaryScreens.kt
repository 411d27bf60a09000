/*
 * The dictionary feature's screens and their shared state. DictionaryLookup is a singleton of
 * Compose state objects: DictionaryLookupCard writes the field text into it and reruns the update
 * whenever that text changes. A tap stores the token in chosen before navigating, and ListContent
 * then builds the entry route's lazy list from that token and from the per-character result lists
 * the update filled. entryCardContent, entryGap and entryAction supply pieces of the cards and
 * rows. Because the state lives in an object and not in composition, the last lookup and the
 * chosen token survive leaving and returning to the screens.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.lorvito.lorvito.R

/**
 * The dictionary lookup, kept while the app runs: the lookup field's text, what the update lambda
 * ([update], WordSegmentTask mode 0) fills from it (the tokens, and per character the
 * definitions, related words, examples and variants), and the token chosen to be shown on the
 * Dictionary entry route.
 */
object DictionaryLookup {
    /**
     * The field's value. Writing it recomposes DictionaryLookupCard and restarts its
     * LaunchedEffect, which reruns the update.
     */
    val text = mutableStateOf("")
    val tokens = mutableStateOf<List<WordToken>>(emptyList())
    /**
     * Each inner list must hold at least one item, because ListContent reads first() of every
     * group to decide whether to show it.
     */
    val entries = mutableStateOf<List<List<DictEntry>>>(emptyList())
    val related = mutableStateOf<List<List<LookupItem>>>(emptyList())
    val examples = mutableStateOf<List<List<LookupItem>>>(emptyList())
    val variants = mutableStateOf<List<List<LookupItem>>>(emptyList())
    /**
     * Set by a tap on a result just before navigating. While it is null, the entry route emits no
     * items at all.
     */
    val chosen = mutableStateOf<WordToken?>(null)

    /**
     * Built once together with the object and given these same state holders, so each invoke
     * writes its results exactly where the composables read them.
     */
    val update = WordSegmentTask(0).also {
        it.textInput = text
        it.tokens = tokens
        it.entries = entries
        it.relatedResults = related
        it.exampleResults = examples
        it.variantResults = variants
    }
}

/**
 * The lookup field and its results, on the first screen: each change of the text runs the update
 * on the lexicon (opened first, off the main thread, if nothing has opened it); a result shows
 * its readings, and a tap opens its entry on the Dictionary entry route.
 */
@Composable
fun DictionaryLookupCard(navController: NavHostController) {
    // Captured here because the database open needs a Context and runs inside the effect.
    val context = LocalContext.current
    val text by DictionaryLookup.text
    val tokens by DictionaryLookup.tokens
    // The effect also runs once on first composition with the saved text. A change of text cancels
    // the run still in progress and starts a new one.
    LaunchedEffect(text) {
        // Blank text never opens the database, but the update still runs so that the results
        // follow the cleared field.
        if (text.isNotBlank() && !DatabaseHolder.isOpen) withContext(Dispatchers.IO) { DatabaseHolder.open(context) }
        // Runs after withContext returns, back on the effect's own context, so the update always
        // sees an open database when the text is not blank.
        DictionaryLookup.update.invoke()
    }
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Every keystroke goes straight into the shared state. No local copy of the text is
            // kept.
            OutlinedTextField(
                value = text,
                onValueChange = { DictionaryLookup.text.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.dictionary_lookup)) },
                singleLine = true,
            )
            // One row per token. Its supporting text joins each entry's lorvito with " / ", so
            // entries "a" and "b" show "a / b"; a token with no entries shows the no-entry string
            // through ifEmpty.
            tokens.forEach { token ->
                ListItem(
                    headlineContent = { Text(token.text) },
                    supportingContent = {
                        Text(token.entries.joinToString(" / ") { it.lorvito }.ifEmpty { stringResource(R.string.dictionary_no_entry) })
                    },
                    modifier = Modifier.clickable {
                        // Stored before navigate so that ListContent finds the token when the
                        // entry route composes.
                        DictionaryLookup.chosen.value = token
                        navController.navigate(DictionaryEntryScreen.name)
                    },
                )
            }
        }
    }
}

/** The Dictionary entry route: the entry list of the chosen token (SharedUtils.entryList). */
@Composable
fun DictionaryEntryContent() = SharedUtils.entryList(0, currentComposer)

/**
 * SharedUtils.entryList's content (kind 14, the only one in the build): the chosen token, each of
 * its readings (SharedUtils.entryDetails) or a line saying it has none, then for each of its
 * characters the definitions, related words, example sentences and variants that the update found.
 */
class ListContent(@Suppress("unused") private val kind: Byte) : (LazyListScope) -> Unit {
    // Items are added in a fixed order: heading; then the no-entry line or one card per reading;
    // then definition groups; then related, example and variant groups.
    override fun invoke(scope: LazyListScope) {
        val token = DictionaryLookup.chosen.value ?: return
        // Splits by code point, not by char, so a character outside the Basic Multilingual Plane
        // stays one string instead of two surrogate halves.
        val characters = token.text.codePoints().toArray().map { String(Character.toChars(it)) }
        // A two-character token yields four strings here, the characters and their traditional
        // forms. Duplicates do no harm because the list is only used with "in".
        val shown = characters + characters.map { it.toTraditionalChinese() }
        scope.item { Text(token.text, style = MaterialTheme.typography.headlineMedium) }
        if (token.entries.isEmpty()) {
            scope.item { Text(stringResource(R.string.dictionary_no_entry)) }
        }
        scope.items(token.entries) { entry ->
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp)) { SharedUtils.entryDetails(entry, token.text, currentComposer, 0) }
            }
        }
        // Groups appear in their stored order, not in the order of the token's characters.
        for (group in DictionaryLookup.entries.value.filter { it.first().word in shown }) {
            // The title joins extra and note with a space after dropping null or empty ones, so
            // extra "x" with a null note gives "x". A null definition or info becomes an empty
            // string.
            scope.items(group) { SharedUtils.detailCard(listOf(it.extra, it.note).filterNot { s -> s.isNullOrEmpty() }.joinToString(" "), it.definition.orEmpty(), it.word, it.info.orEmpty(), currentComposer, 0) }
        }
        // All three sections share one loop. The string resource paired with each list becomes the
        // note line of its cards.
        for ((heading, groups) in listOf(
            R.string.dictionary_related to DictionaryLookup.related.value,
            R.string.dictionary_examples to DictionaryLookup.examples.value,
            R.string.dictionary_variants to DictionaryLookup.variants.value,
        )) {
            for (group in groups.filter { it.first().word in shown }) {
                scope.item {
                    // One card per group: the group's item texts joined with newlines, labelled
                    // with its word and the section heading.
                    SharedUtils.detailCard("", group.joinToString("\n") { it.text }, group.first().word, stringResource(heading), currentComposer, 0)
                }
            }
        }
    }
}

/** detailCard's content: [title], then the lines that are not empty. */
@Composable
fun entryCardContent(title: String, subtitle: String, body: String, note: String) {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(title, style = MaterialTheme.typography.titleMedium)
        // Empty strings are skipped, so a card with only a body shows the title and one line. The
        // order subtitle, body, note never changes.
        listOf(subtitle, body, note).filter { it.isNotEmpty() }.forEach { Text(it) }
    }
}

/** The gap between a heading of the entry (讀音, 同音 ...) and its value. */
@Composable
fun entryGap() = Spacer(Modifier.width(16.dp))

/**
 * The entry's action (EntryActions.show): with a reading, a button that speaks [text] with it as
 * the speak buttons of the guide do (SpeakAction kind 11); without one, a button that copies [text].
 */
@Composable
fun entryAction(romanization: String? = null, text: String) {
    // Any non-null reading, even an empty one, picks the speak button.
    if (romanization != null) {
        val speak = rememberSpeakAction(romanization, text)
        TextButton(onClick = { speak.invoke() }) {
            Text(stringResource(R.string.dictionary_speak))
        }
    } else {
        val context = LocalContext.current
        TextButton(onClick = {
            context.getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText(text, text))
        }) {
            Text(stringResource(R.string.dictionary_copy))
        }
    }
}
