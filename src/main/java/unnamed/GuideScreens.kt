/*
 * Three screens share ScreenColumn, a padded column that scrolls when its content is taller than
 * the screen. The Overview and Guide screens hand GuideCards a list of GuideContent ids, and
 * GuideCards builds one body per id and draws each in a Card. The Text to speech screen instead
 * reads two state flows from LocalSpeechHelper and picks one message for each.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.lorvito.lorvito.R

/** The Overview screen: the introductions to the keyboard's gestures (GuideContent ids 10 to 12). */
@Composable
fun OverviewScreenContent() = GuideCards(10, 11, 12)

/**
 * The Guide screen: the homophone section, then the guide's entries (GuideContent ids 0 to 7):
 * abbreviated input, the Pinyin, Cangjie, stroke and structure reverse lookups, and tones.
 */
@Composable
fun GuideScreenContent() = GuideCards(0, 1, 2, 3, 4, 5, 6, 7)

/** One card a GuideContent body, in a scrolling column. */
@Composable
private fun GuideCards(vararg ids: Int) {
    ScreenColumn {
        // Cards follow the order of ids. The remember below is keyed on id, so it keeps the
        // GuideContent object of each card across recompositions. toByte leaves these ids, all
        // below 128, unchanged.
        ids.forEach { id ->
            val body = remember(id) { GuideContent(id.toByte()) }
            Card(Modifier.fillMaxWidth()) {
                // The body is called directly with the Column scope as its receiver, the
                // currentComposer and changed flags 0.
                Column(Modifier.padding(16.dp)) { body(this, currentComposer, 0) }
            }
        }
    }
}

/**
 * The Text to speech screen: whether the text-to-speech engine has started, and whether it has a
 * Cantonese (yue-Hant-HK) voice, which the speak buttons need.
 */
@Composable
fun TextToSpeechScreenContent() {
    val helper = LocalSpeechHelper.current
    // Without a helper both values fall back to false, so the screen shows the not-ready and
    // missing messages, and collectAsState is not called at all.
    val initialized = helper?.initialized?.collectAsState()?.value ?: false
    val enabled = helper?.enabled?.collectAsState()?.value ?: false
    ScreenColumn {
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    stringResource(if (initialized) R.string.tts_engine_ready else R.string.tts_engine_not_ready),
                    style = MaterialTheme.typography.bodyLarge,
                )
                Text(
                    stringResource(if (enabled) R.string.tts_voice_ready else R.string.tts_voice_missing),
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }
    }
}

@Composable
internal fun ScreenColumn(content: @Composable () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) { content() }
}
