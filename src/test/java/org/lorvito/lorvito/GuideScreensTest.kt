package org.lorvito.lorvito

import android.speech.tts.TextToSpeech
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
import unnamed.ActionTask2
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
        val cantonese = Locale.Builder().setLanguage("yue").setScript("Hant").setRegion("HK").build()
        val activity = Robolectric.buildActivity(MainActivity::class.java, launcherIntent()).setup().get()
        val helper = activity.ttsState.value as SpeechHelper
        // The engine starts without a Cantonese voice: nothing is spoken.
        shadowOf(helper.tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        settle()
        click(activity, "Text to speech")
        assertTrue(texts(activity).containsAll(listOf("The text-to-speech engine has started.", "No Cantonese voice is installed.")))
        speak(helper, null, "你好")
        assertNull(shadowOf(helper.tts).lastSpokenText)

        // With the voice, a word is spoken as it is, and a word with its Jyutping as SSML.
        ShadowTextToSpeech.addLanguageAvailability(cantonese)
        shadowOf(helper.tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        settle()
        assertTrue(texts(activity).contains("A Cantonese voice is ready."))
        speak(helper, null, "你好")
        assertEquals("你好", shadowOf(helper.tts).lastSpokenText)
        speak(helper, "nei5", "你")
        assertTrue(shadowOf(helper.tts).lastSpokenText, shadowOf(helper.tts).lastSpokenText.contains("<phoneme alphabet=\"lorvito\" ph=\"nei5\">你</phoneme>"))
    }

    private fun speak(helper: SpeechHelper, jyutping: String?, word: String) {
        ActionTask2(11).apply { payload = jyutping; context = helper; target = word }.invoke()
    }
}
