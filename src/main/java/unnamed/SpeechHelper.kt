/*
 * Wraps one TextToSpeech engine and reports its progress through two boolean flows: initialize
 * builds the engine from context, and the engine's init listener records in readyState whether
 * start-up succeeded and then in activeState whether setLanguage took locale. Only readyState and
 * activeState are written here; initialized and enabled are not assigned in this class.
 */
package unnamed

import android.content.Context
import android.speech.tts.TextToSpeech
import android.util.Log
import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.Locale

/**
 * The settings app's text-to-speech: a [TextToSpeech] for [locale] (Cantonese, yue-Hant-HK).
 * MainActivity creates it in onResume, sets its fields, and shuts it down in onDestroy.
 * [initialized] turns true once the engine has started, [enabled] once it has taken the locale,
 * that is, once a Cantonese voice is there to speak.
 */
class SpeechHelper {
    @JvmField
    var context: Context? = null

    @JvmField
    var locale: Locale? = null

    @JvmField
    var tts: TextToSpeech? = null

    lateinit var readyState: MutableStateFlow<Boolean>

    @JvmField
    var initialized: StateFlow<Boolean>? = null

    lateinit var activeState: MutableStateFlow<Boolean>

    @JvmField
    var enabled: StateFlow<Boolean>? = null

    /** Starts the engine; must run on the main thread. The flows follow its state from then on. */
    fun initialize() {
        val appContext = context ?: return
        // A lateinit local lets the listener call setLanguage on the very engine whose constructor
        // it is passed to.
        lateinit var engine: TextToSpeech
        engine = TextToSpeech(appContext) { status ->
            if (status != TextToSpeech.SUCCESS) {
                Log.e(TAG, "TTS initialization failed with status $status.")
                readyState.value = false
                return@TextToSpeech
            }
            readyState.value = true
            val result = engine.setLanguage(locale)
            // Any other result, such as an available language or country match, counts as usable;
            // a failed start leaves activeState untouched.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.w(TAG, "The TTS engine has no voice for $locale.")
                activeState.value = false
                return@TextToSpeech
            }
            activeState.value = true
        }
        tts = engine
    }

    private companion object {
        const val TAG = "org.lorvito.lorvito.tts"
    }
}

/** The activity's current [SpeechHelper], provided to the settings screens (null before onResume). */
val LocalSpeechHelper = staticCompositionLocalOf<SpeechHelper?> { null }
