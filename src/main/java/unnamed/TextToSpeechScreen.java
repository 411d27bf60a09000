/*
 * Single named entry for the text-to-speech screen, built with its id and title resource.
 */
package unnamed;

import org.lorvito.lorvito.R;

public final class TextToSpeechScreen extends NamedEntry {
    public static final TextToSpeechScreen textToSpeech = new TextToSpeechScreen("text_to_speech", R.string.screen_title_tts);

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextToSpeechScreen)) {
            return false;
        }
        // Every TextToSpeechScreen equals every other one, which matches the constant hash.
        return true;
    }

    @Override
    public final int hashCode() {
        return -1007268222;
    }

    @Override
    public final String toString() {
        // The text form is fixed and differs from the id string passed to the superclass.
        return "TextToSpeech";
    }

    public TextToSpeechScreen(String name, int titleRes) {
        super(name, titleRes);
    }
}
