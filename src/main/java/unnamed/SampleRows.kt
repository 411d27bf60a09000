/*
 * Composable rows for the Jyutping sample tables, plus their speak button and body text colour.
 * render and ShowTextSample each pass SampleRow a fixed group key and kind, so only SampleRow
 * composes. SpeakButton invokes a remembered kind-11 SpeakAction on click.
 */
package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.lorvito.lorvito.R

/**
 * The sample rows of the Jyutping tables (SampleTextContent kinds 0, 2 and 4): a final's, an
 * initial's and a tone's, each with a sample word, its Jyutping and the speak button.
 */
object ComposeRuntime {
    /** A final's row: [first] the final, [second] its IPA, then [fourth], the sample word, and [third], its Jyutping. */
    @JvmStatic
    @Composable
    @NonRestartableComposable
    fun render(first: String, second: String, third: String, fourth: String) = SampleRow(-1587344210, 0, first, second, third, fourth)

    /** An initial's row, as [render] lays out a final's. */
    @JvmStatic
    @Composable
    @NonRestartableComposable
    fun ShowTextSample(first: String, second: String, third: String, fourth: String) = SampleRow(1203617915, 2, first, second, third, fourth)
}

/**
 * Composes SampleTextContent of [kind] over the four texts in a restart group of [key] whose restart
 * block is SampleTextContent of the next kind, which calls the row's function again.
 */
@Suppress("UNCHECKED_CAST")
@Composable
@NonRestartableComposable
internal fun SampleRow(key: Int, kind: Int, first: String, second: String, third: String, fourth: String) {
    val composer = currentComposer
    // Builds a fresh SampleTextContent on each call, holding this row's four texts. The Int kind
    // is narrowed with toByte.
    fun content(kind: Int) = SampleTextContent(kind.toByte()).also {
        it.first = first
        it.second = second
        it.third = third
        it.fourth = fourth
    }
    composer.startRestartGroup(key)
    // The content runs inside the restart group with changed flags 0.
    content(kind).invoke(composer, 0)
    // updateScope is called only when endRestartGroup returns a scope. Recomposition then runs the
    // kind+1 content, built with the same texts.
    composer.endRestartGroup()?.updateScope(content(kind + 1) as (Composer, Int) -> Unit)
}

/**
 * A sample row's speak button (Notifier.show): speaks [word] through the app's SpeechHelper, as SSML
 * with [phoneme], its Jyutping (SpeakAction kind 11). The speaker is the platform's icon.
 */
@Composable
fun SpeakButton(phoneme: String?, word: String?) {
    val speak = rememberSpeakAction(phoneme, word)
    IconButton(onClick = { speak.invoke() }, modifier = Modifier.size(36.dp)) {
        // A null word becomes an empty string inside the content description.
        Icon(painterResource(android.R.drawable.ic_lock_silent_mode_off), stringResource(R.string.tts_speak, word.orEmpty()))
    }
}

/**
 * The app's one speak action (SpeakAction kind 11): [word] with its Jyutping [phoneme], through the
 * app's SpeechHelper.
 */
@Composable
fun rememberSpeakAction(phoneme: String?, word: String?): SpeakAction {
    val helper = LocalSpeechHelper.current
    // A new SpeakAction is built only when the helper, phoneme or word changes. Recompositions
    // with the same values reuse the remembered one.
    return remember(helper, phoneme, word) {
        SpeakAction(11).also {
            it.payload = phoneme
            it.context = helper
            it.target = word
        }
    }
}

/** The body text's colour (the theme's Typography.bodyLarge), for SampleTextContent's texts. */
object TextColors {
    /**
     * JvmStatic and JvmName make this callable from Java as the static TextColors.body.
     */
    @JvmStatic
    @JvmName("body")
    fun body(typography: Typography): Color = typography.bodyLarge.color
}
