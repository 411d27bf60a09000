/*
 * Speaks a word through a SpeechHelper when invoked as a Kotlin Function0. The kind selects the
 * behaviour: only kind 11 does anything, and every other kind just returns Unit. The caller must
 * fill payload with the phoneme string, context with the helper and target with the word before
 * invoke, because the constructor sets only kind. The helper's initialized and enabled states are
 * read at each call, so a change to either takes effect on the next invocation.
 */
package unnamed;

import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;

import java.lang.invoke.VarHandle;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import org.lorvito.lorvito.LorvitoInputMethodService;

/**
 * Single callback that dispatches on kind. The payload, context and target fields hold values
 * captured for that kind, and each case casts them to its own types, so a kind paired with the
 * wrong field set fails with ClassCastException.
 */
public final class SpeakAction implements Function0<Object> {
    /**
     * For kind 11, the phoneme string, or null to speak the plain word instead.
     */
    public Object payload;
    public Object context;
    /**
     * For kind 11, the word to speak or to wrap in the phoneme tag. When both this and payload are
     * null, nothing is spoken.
     */
    public Object target;
    public final byte kind;

    /**
     * Only kind is fixed here. The three fields stay null until the caller sets them, and with all
     * three null kind 11 speaks nothing.
     */
    public SpeakAction(byte kind) { this.kind = kind; }

    @Override
    public final Object invoke() {
        Unit defaultReturn = Unit.INSTANCE;
        switch (kind) {
            case 11: {
                String wordIpa = (String) payload;
                SpeechHelper tts = (SpeechHelper) context;
                String word = (String) target;
                // With a phoneme, SSML is spoken with a lorvito phoneme tag whose text is the
                // word, or the phoneme when the word is null. With only a word, the plain word is
                // spoken. Nothing is spoken when tts is null, not initialized, disabled, or has no
                // engine.
                if (wordIpa != null) {
                    if (tts != null) {
                        String phoneme = wordIpa;
                        // trimIndent drops the blank first and last lines and the common
                        // indentation. For example, phoneme "abc" with a null word gives a speak
                        // element holding ph="abc" and the text abc.
                        String utterance = StringsKt.trimIndent(
                            "\n                        <speak>\n                            <phoneme alphabet=\"lorvito\" ph=\"" + phoneme + "\">" + (word == null ? phoneme : word) + "</phoneme>\n                        </speak>\n                "
                        );
                        // Unboxing the state value requires it to hold a non-null Boolean.
                        boolean isInitialized = (Boolean) tts.initialized.getValue();
                        if (isInitialized && (Boolean) tts.enabled.getValue()) {
                            // Each utterance gets a fresh random id.
                            String utteranceId = UUID.randomUUID().toString();
                            // Stays null when the helper has no engine, which also skips the error
                            // check below.
                            Integer result = null;
                            TextToSpeech textToSpeech = tts.tts;
                            if (textToSpeech != null) {
                                // Mode 0 is TextToSpeech.QUEUE_FLUSH, so this replaces anything
                                // still queued. A result of -1 is TextToSpeech.ERROR and is only
                                // logged.
                                result = textToSpeech.speak(utterance, 0, null, utteranceId);
                            }
                            if (result != null) {
                                if (result.intValue() == -1) {
                                    Log.e("org.lorvito.lorvito.tts", "Failed to speak text: " + wordIpa);
                                }
                            }
                        }
                    }
                } else if (word != null) {
                    // The plain-word branch runs the same checks in the same order. It passes the
                    // word itself to speak, not SSML markup.
                    if (tts != null) {
                        Boolean ready = (Boolean) tts.initialized.getValue();
                        if (ready) {
                            Boolean active = (Boolean) tts.enabled.getValue();
                            if (active) {
                                String utteranceId = UUID.randomUUID().toString();
                                Integer result = null;
                                TextToSpeech textToSpeech = tts.tts;
                                if (textToSpeech != null) {
                                    result = textToSpeech.speak(word, 0, null, utteranceId);
                                }
                                if (result != null) {
                                    if (result.intValue() == -1) {
                                        Log.e("org.lorvito.lorvito.tts", "Failed to speak text: " + word);
                                    }
                                }
                            }
                        }
                    }
                }
                return defaultReturn;
            }
            default:
                return defaultReturn;
        }
    }
}
