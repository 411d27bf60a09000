/*
 * Applies a settings toggle for the keyboard service, with kind choosing which setting the Boolean
 * value targets. Each case gives haptic feedback from effectOn or effectOff and, except kind 3,
 * plays a click sound. It then pushes the value into that setting's MutableStateFlow and persists
 * an int code under a preference key. The flow is updated before the preference is written.
 * service, view and both effect codes must be assigned before invoke.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;

import org.lorvito.lorvito.LorvitoInputMethodService;

public final class SettingsToggleLambda implements SettingsFunction {

    /**
     * Supplies the sound, the state flows and the shared preferences every case uses; it must be
     * non-null before invoke.
     */
    public LorvitoInputMethodService service;
    /**
     * Used only to perform haptic feedback.
     */
    public View view;
    /**
     * Haptic constant used when the new value is true; it is widened from byte to int when passed.
     */
    public byte effectOn;
    /**
     * Haptic constant used when the new value is false.
     */
    public byte effectOff;
    /**
     * Selects the setting: 0 through 11 have their own cases, while 12 and any other value fall
     * into the default case.
     */
    public final byte kind;

    public SettingsToggleLambda(byte type) {
        kind = type;
    }

    @Override
    public final Object invoke(Object value) {
        // Every case returns Unit, so callers get nothing back beyond the side effects.
        Unit unit = Unit.INSTANCE;
        // value must be a Boolean. A non-Boolean throws ClassCastException, and null throws
        // NullPointerException on unboxing, both before any sound, haptic or write happens.
        switch (kind) {
            case 0: {
                boolean isOn = (Boolean) value;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(!isOn ? effectOff : effectOn);
                MutableStateFlow state = service.getGlobeKeyState();
                // getClass() serves only as a null check. A null flow throws NullPointerException
                // after the click and haptic but before anything is stored.
                state.getClass();
                state.setValue(value);
                // Stored code is 1 for on and 2 for off; for example, value true writes globe_key
                // = 1.
                int n = isOn ? 1 : 2;
                SharedPreferences preferences = service.getPreferences();
                preferences.getClass();
                SharedPreferences.Editor editor = preferences.edit();
                editor.getClass();
                editor.putInt("globe_key", n);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so no write result reaches this method.
                editor.apply();
                return unit;
            }
            case 1: {
                boolean isOn = (Boolean) value;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(!isOn ? effectOff : effectOn);
                // Unlike kind 0, the flow is read through leftKeyState.getValue() and cast; any
                // other type there throws ClassCastException.
                MutableStateFlow state = (MutableStateFlow) service.leftKeyState.getValue();
                state.getClass();
                state.setValue(value);
                int n = isOn ? 1 : 2;
                SharedPreferences preferences = service.getPreferences();
                preferences.getClass();
                SharedPreferences.Editor editor = preferences.edit();
                editor.getClass();
                editor.putInt("left_key", n);
                editor.apply();
                return unit;
            }
            case 2: {
                boolean isOn = (Boolean) value;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(!isOn ? effectOff : effectOn);
                MutableStateFlow state = (MutableStateFlow) service.rightKeyState.getValue();
                state.getClass();
                state.setValue(value);
                int n = isOn ? 1 : 2;
                SharedPreferences preferences = service.getPreferences();
                preferences.getClass();
                SharedPreferences.Editor editor = preferences.edit();
                editor.getClass();
                editor.putInt("right_key", n);
                editor.apply();
                return unit;
            }
            case 3: {
                // Kind 3 plays no click sound, unlike the other kinds, and stores 101 for true and
                // 102 for false instead of 1 and 2.
                boolean skipHaptics = (Boolean) value;
                view.performHapticFeedback(!skipHaptics ? effectOff : effectOn);
                MutableStateFlow state = (MutableStateFlow) service.audioFeedbackState.getValue();
                state.getClass();
                state.setValue(value);
                // Example: value false writes audio_feedback = 102.
                int n = (skipHaptics ? 101 : 102);
                SharedPreferences preferences = service.getPreferences();
                preferences.getClass();
                SharedPreferences.Editor editor = preferences.edit();
                editor.getClass();
                editor.putInt("audio_feedback", n);
                editor.apply();
                return unit;
            }
            case 4: {
                boolean isOn = (Boolean) value;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(!isOn ? effectOff : effectOn);
                MutableStateFlow state = (MutableStateFlow) service.strokeLayoutState.getValue();
                state.getClass();
                state.setValue(value);
                // Reverse mapping of most kinds: value true writes stroke_layout = 2 and false
                // writes 1.
                int n = !isOn ? 1 : 2;
                SharedPreferences preferences = service.getPreferences();
                preferences.getClass();
                SharedPreferences.Editor editor = preferences.edit();
                editor.getClass();
                editor.putInt("stroke_layout", n);
                editor.apply();
                return unit;
            }
            case 5: {
                boolean isOn = (Boolean) value;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(!isOn ? effectOff : effectOn);
                MutableStateFlow state = (MutableStateFlow) service.symbolSuggestionsState.getValue();
                state.getClass();
                state.setValue(value);
                int n = isOn ? 1 : 2;
                SharedPreferences preferences = service.getPreferences();
                preferences.getClass();
                SharedPreferences.Editor editor = preferences.edit();
                editor.getClass();
                // This kind updates symbolSuggestionsState but persists under the key emoji.
                editor.putInt("emoji", n);
                editor.apply();
                return unit;
            }
            case 6: {
                boolean isOn = (Boolean) value;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(!isOn ? effectOff : effectOn);
                // Kinds 6 through 11 get the flow from a getter on the service, so no cast is
                // needed.
                MutableStateFlow state = service.getEnglishSuggestionsState();
                state.getClass();
                state.setValue(value);
                int n = isOn ? 1 : 2;
                SharedPreferences preferences = service.getPreferences();
                preferences.getClass();
                SharedPreferences.Editor editor = preferences.edit();
                editor.getClass();
                editor.putInt("english_suggestions", n);
                editor.apply();
                return unit;
            }
            case 7: {
                boolean isOn = (Boolean) value;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(!isOn ? effectOff : effectOn);
                MutableStateFlow state = service.getNumericLayoutState();
                state.getClass();
                state.setValue(value);
                // Same reversed mapping as kind 4: value true writes numeric_layout = 2.
                int n = !isOn ? 1 : 2;
                SharedPreferences preferences = service.getPreferences();
                preferences.getClass();
                SharedPreferences.Editor editor = preferences.edit();
                editor.getClass();
                editor.putInt("numeric_layout", n);
                editor.apply();
                return unit;
            }
            case 8: {
                boolean isOn = (Boolean) value;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(!isOn ? effectOff : effectOn);
                MutableStateFlow state = service.getNumberRowState();
                state.getClass();
                state.setValue(value);
                int n = isOn ? 1 : 2;
                SharedPreferences preferences = service.getPreferences();
                preferences.getClass();
                SharedPreferences.Editor editor = preferences.edit();
                editor.getClass();
                editor.putInt("number_row", n);
                editor.apply();
                return unit;
            }
            case 9: {
                boolean isOn = (Boolean) value;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(!isOn ? effectOff : effectOn);
                MutableStateFlow state = service.getKeyCaseState();
                state.getClass();
                state.setValue(value);
                int n = isOn ? 1 : 2;
                SharedPreferences preferences = service.getPreferences();
                preferences.getClass();
                SharedPreferences.Editor editor = preferences.edit();
                editor.getClass();
                editor.putInt("key_case", n);
                editor.apply();
                return unit;
            }
            case 10: {
                boolean isOn = (Boolean) value;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(!isOn ? effectOff : effectOn);
                MutableStateFlow state = service.getKeyPreviewState();
                state.getClass();
                state.setValue(value);
                int n = isOn ? 1 : 2;
                SharedPreferences preferences = service.getPreferences();
                preferences.getClass();
                SharedPreferences.Editor editor = preferences.edit();
                editor.getClass();
                editor.putInt("key_preview", n);
                editor.apply();
                return unit;
            }
            case 11: {
                boolean isOn = (Boolean) value;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(!isOn ? effectOff : effectOn);
                MutableStateFlow state = service.getHighContrastState();
                state.getClass();
                state.setValue(value);
                int n = isOn ? 1 : 2;
                SharedPreferences preferences = service.getPreferences();
                preferences.getClass();
                SharedPreferences.Editor editor = preferences.edit();
                editor.getClass();
                editor.putInt("high_contrast", n);
                editor.apply();
                return unit;
            }
            // Handles kind 12 and any other kind value, so every kind outside 0 to 11 updates
            // input memory and input_memory.
            default: {
                boolean isOn = (Boolean) value;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(!isOn ? effectOff : effectOn);
                MutableStateFlow state = (MutableStateFlow) service.inputMemoryState.getValue();
                state.getClass();
                state.setValue(value);
                int n = isOn ? 1 : 2;
                SharedPreferences preferences = service.getPreferences();
                preferences.getClass();
                SharedPreferences.Editor editor = preferences.edit();
                editor.getClass();
                editor.putInt("input_memory", n);
                editor.apply();
                return unit;
            }
        }
    }
}
