/*
 * Robolectric tests of the Overview, Guide and Text to speech screens. The speech tests drive
 * SpeechHelper's TextToSpeech through Robolectric's shadow: they call its init listener by hand
 * and read lastSpokenText to see what reached the engine. A Cantonese voice is made available with
 * addLanguageAvailability for the yue-Hant-HK locale before init is reported.
 */
package org.lorvito.lorvito

import android.speech.tts.TextToSpeech
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import unnamed.SpeakAction
import unnamed.SpeechHelper
import java.util.Locale

/** The settings app's Overview, Guide and Text to speech screens, reached from the first screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class GuideScreensTest {

    @Test
    fun overviewAndGuideShowTheirEntries() {
        val activity = Robolectric.buildActivity(MainActivity::class.java, launcherIntent()).setup().get()
        settle()
        click(activity, "Overview")
        val overview = texts(activity)
        for (text in listOf("Clear the typed letters", "Forget a candidate", "Move the cursor")) {
            assertTrue("$text in $overview", text in overview)
        }
        // Goes back to the first screen so that Guide can be clicked.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        click(activity, "Guide")
        val guide = texts(activity)
        for (text in listOf("區分【諗】【冧】【霖】", "Abbreviated input", "#", "Pinyin reverse lookup", "Stroke keys", "Tones")) {
            assertTrue("$text in $guide", text in guide)
        }
    }

    @Test
    fun speaksAWordOnlyWithACantoneseVoice() {
        val activity = Robolectric.buildActivity(MainActivity::class.java, launcherIntent()).setup().get()
        val helper = activity.ttsState.value as SpeechHelper
        // The engine starts without a Cantonese voice: nothing is spoken.
        shadowOf(helper.tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        settle()
        click(activity, "Text to speech")
        assertTrue(texts(activity).containsAll(listOf("The text-to-speech engine has started.", "No Cantonese voice is installed.")))
        speak(helper, "你好")
        // A null value means nothing reached the engine's speak at all.
        assertNull(shadowOf(helper.tts).lastSpokenText)

        // With the voice, a word without its Jyutping is spoken as it is.
        ShadowTextToSpeech.addLanguageAvailability(cantonese)
        // Init is reported again so the helper checks the voice anew, now that the locale is
        // available.
        shadowOf(helper.tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        settle()
        assertTrue(texts(activity).contains("A Cantonese voice is ready."))
        speak(helper, "你好")
        assertEquals("你好", shadowOf(helper.tts).lastSpokenText)
    }

    @Test
    fun anEngineThatHasNotStartedIsShutDownWhenTheActivityResumes() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, launcherIntent()).setup()
        val first = (controller.get().ttsState.value as SpeechHelper).tts
        // Resumed before its engine started: the activity makes a new helper and ends the old engine.
        controller.pause().resume()
        assertTrue(shadowOf(first).isShutdown)
    }

    @Test
    fun aSampleRowsSpeakButtonSpeaksItsWordWithItsJyutping() {
        val activity = Robolectric.buildActivity(MainActivity::class.java, launcherIntent()).setup().get()
        val tts = shadowOf((activity.ttsState.value as SpeechHelper).tts)
        // The voice is made available before init is reported, so the helper sees it on its first
        // check.
        ShadowTextToSpeech.addLanguageAvailability(cantonese)
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        click(activity, "Jyutping")
        click(activity, "Syllable table")
        // An initial's row (瓜 gwaa1) and a tone's (食 sik6), whose row passes its texts in another order.
        for ((word, jyutping) in listOf("瓜" to "gwaa1", "食" to "sik6")) {
            // Each speak button is found by its content description, Speak followed by the word.
            nodes(activity).first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Speak $word") }
                .config[SemanticsActions.OnClick].action!!.invoke()
            // lastSpokenText doubles as the failure message. The word must be wrapped in a phoneme
            // tag whose ph is its Jyutping, whatever order the row passes them in.
            assertTrue(tts.lastSpokenText, tts.lastSpokenText.contains("<phoneme alphabet=\"lorvito\" ph=\"$jyutping\">$word</phoneme>"))
        }
    }

    private val cantonese = Locale.Builder().setLanguage("yue").setScript("Hant").setRegion("HK").build()

    /** Speaks [word] without its Jyutping, as SpeakAction kind 11 does for a word alone. */
    private fun speak(helper: SpeechHelper, word: String) {
        // context is the helper to speak with, and target is the word.
        SpeakAction(11).apply { context = helper; target = word }.invoke()
    }
}
