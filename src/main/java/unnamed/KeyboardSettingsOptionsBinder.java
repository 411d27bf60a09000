/*
 * Serves several settings callbacks in one class, chosen by the id byte fixed at construction. Ids
 * 0 and 1, and any id above 5, react to a tap: they play the click sound through the service,
 * perform haptic feedback on the view and set the held state to true. Ids 2 to 5 instead receive
 * an options sink and add one option per choice for comment style, input key style, bottom padding
 * or preferred input mode. Each option is marked when it matches the current state value and
 * carries a SettingsOptionClickListener built from the same service and view.
 */
package unnamed;

import android.view.View;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.lang.invoke.VarHandle;

import kotlin.Unit;

import org.lorvito.lorvito.LorvitoInputMethodService;
import org.lorvito.lorvito.R;

public final class KeyboardSettingsOptionsBinder implements SettingsFunction {

    /**
     * Picks the switch branch on every invoke and cannot change after construction.
     */
    public final byte id;

    /**
     * Every id reads service, view and stateFlow without null checks, so all three must be
     * assigned before invoke.
     */
    public LorvitoInputMethodService service;
    public View view;
    /**
     * The tap ids cast this field to MutableState, so it must be writable for them; the option ids
     * only read it.
     */
    public State stateFlow;

    public KeyboardSettingsOptionsBinder(byte id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object arg1) {
        byte b = id;
        Unit unit = Unit.INSTANCE;
        switch (b) {
            // Tap handler, which ignores arg1. performHapticFeedback(0) passes
            // HapticFeedbackConstants.LONG_PRESS, and writing true to the state is the only
            // lasting change made here.
            case 0: {
                LorvitoInputMethodService lorvitoInputMethodService = service;
                View view = this.view;
                MutableState stateFlow = (MutableState) this.stateFlow;
                lorvitoInputMethodService.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(0);
                // Only true is ever written; nothing in this class sets the state back to false.
                stateFlow.setValue(true);
                return unit;
            }
            // Behaves exactly like id 0: the same sound, haptic feedback and state write.
            case 1: {
                LorvitoInputMethodService lorvitoInputMethodService = service;
                View view = this.view;
                MutableState stateFlow = (MutableState) this.stateFlow;
                lorvitoInputMethodService.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(0);
                stateFlow.setValue(true);
                return unit;
            }
            // Comment-style options; arg1 must be a SettingsOptionsSink. Each option is marked
            // only when the state value is the very CommentStyle constant it names, and the value
            // is read again for every option.
            case 2: {
                LorvitoInputMethodService lorvitoInputMethodService = service;
                State stateFlow2 = stateFlow;
                View view = this.view;
                SettingsOptionsSink settingsOptionsSink = (SettingsOptionsSink) arg1;
                boolean isSelected = stateFlow2.getValue() == CommentStyle.AboveCandidates;
                // Labels are resolved from the application context's resources every time invoke
                // runs.
                String string = lorvitoInputMethodService.getApplicationContext().getString(R.string.keyboard_settings_comment_style_above);
                // Listener ids 9, 10 and 11 belong to above, below and no comments. Each listener
                // gets only the service and view, not the state.
                SettingsOptionClickListener listener = new SettingsOptionClickListener((byte) 9);
                listener.service = lorvitoInputMethodService;
                listener.view = view;
                // Orders the listener's field stores before its reference reaches addOption, so
                // code that receives the listener sees service and view already set.
                VarHandle.storeStoreFence();
                SettingsOptionsSink.addOption(settingsOptionsSink, isSelected, string, listener);
                boolean isSelected2 = stateFlow2.getValue() == CommentStyle.BelowCandidates;
                String string2 = lorvitoInputMethodService.getApplicationContext().getString(R.string.keyboard_settings_comment_style_below);
                SettingsOptionClickListener listener2 = new SettingsOptionClickListener((byte) 10);
                listener2.service = lorvitoInputMethodService;
                listener2.view = view;
                VarHandle.storeStoreFence();
                SettingsOptionsSink.addOption(settingsOptionsSink, isSelected2, string2, listener2);
                boolean isSelected3 = stateFlow2.getValue() == CommentStyle.NoComments;
                String string3 = lorvitoInputMethodService.getApplicationContext().getString(R.string.keyboard_settings_comment_style_none);
                SettingsOptionClickListener listener3 = new SettingsOptionClickListener((byte) 11);
                listener3.service = lorvitoInputMethodService;
                listener3.view = view;
                VarHandle.storeStoreFence();
                SettingsOptionsSink.addOption(settingsOptionsSink, isSelected3, string3, listener3);
                return unit;
            }
            // Input-key-style options with listeners 2, 3 and 4. The first two compare the state
            // with InputKeyStyle.Clear and Numbers by identity. The third is marked by the value's
            // hasSymbols(), which needs a cast. A value of another type therefore passes the first
            // two checks as false, then throws ClassCastException there; a null value throws
            // NullPointerException instead.
            case 3: {
                LorvitoInputMethodService lorvitoInputMethodService = service;
                State stateFlow2 = stateFlow;
                View view = this.view;
                SettingsOptionsSink settingsOptionsSink = (SettingsOptionsSink) arg1;
                boolean isSelected = stateFlow2.getValue() == InputKeyStyle.Clear;
                String string = lorvitoInputMethodService.getApplicationContext().getString(R.string.keyboard_settings_input_key_style_none);
                SettingsOptionClickListener listener = new SettingsOptionClickListener((byte) 2);
                listener.service = lorvitoInputMethodService;
                listener.view = view;
                VarHandle.storeStoreFence();
                SettingsOptionsSink.addOption(settingsOptionsSink, isSelected, string, listener);
                boolean isSelected2 = stateFlow2.getValue() == InputKeyStyle.Numbers;
                String string2 = lorvitoInputMethodService.getApplicationContext().getString(R.string.keyboard_settings_input_key_style_numbers);
                SettingsOptionClickListener listener2 = new SettingsOptionClickListener((byte) 3);
                listener2.service = lorvitoInputMethodService;
                listener2.view = view;
                VarHandle.storeStoreFence();
                SettingsOptionsSink.addOption(settingsOptionsSink, isSelected2, string2, listener2);
                boolean hasSymbols = ((InputKeyStyle) stateFlow2.getValue()).hasSymbols();
                String string3 = lorvitoInputMethodService.getApplicationContext().getString(R.string.keyboard_settings_input_key_style_symbols);
                SettingsOptionClickListener listener3 = new SettingsOptionClickListener((byte) 4);
                listener3.service = lorvitoInputMethodService;
                listener3.view = view;
                VarHandle.storeStoreFence();
                SettingsOptionsSink.addOption(settingsOptionsSink, hasSymbols, string3, listener3);
                return unit;
            }
            // Bottom-padding options None, Low, Medium and High map to listener ids 5 to 8 in that
            // order. As with comment style, only an identical enum constant marks an option.
            case 4: {
                LorvitoInputMethodService lorvitoInputMethodService = service;
                State stateFlow2 = stateFlow;
                View view = this.view;
                SettingsOptionsSink settingsOptionsSink = (SettingsOptionsSink) arg1;
                boolean isSelected = stateFlow2.getValue() == BottomPadding.None;
                String string = lorvitoInputMethodService.getApplicationContext().getString(R.string.keyboard_settings_bottom_padding_none);
                SettingsOptionClickListener listener = new SettingsOptionClickListener((byte) 5);
                listener.service = lorvitoInputMethodService;
                listener.view = view;
                VarHandle.storeStoreFence();
                SettingsOptionsSink.addOption(settingsOptionsSink, isSelected, string, listener);
                boolean isSelected2 = stateFlow2.getValue() == BottomPadding.Low;
                String string2 = lorvitoInputMethodService.getApplicationContext().getString(R.string.keyboard_settings_bottom_padding_low);
                SettingsOptionClickListener listener2 = new SettingsOptionClickListener((byte) 6);
                listener2.service = lorvitoInputMethodService;
                listener2.view = view;
                VarHandle.storeStoreFence();
                SettingsOptionsSink.addOption(settingsOptionsSink, isSelected2, string2, listener2);
                boolean isSelected3 = stateFlow2.getValue() == BottomPadding.Medium;
                String string3 = lorvitoInputMethodService.getApplicationContext().getString(R.string.keyboard_settings_bottom_padding_medium);
                SettingsOptionClickListener listener3 = new SettingsOptionClickListener((byte) 7);
                listener3.service = lorvitoInputMethodService;
                listener3.view = view;
                VarHandle.storeStoreFence();
                SettingsOptionsSink.addOption(settingsOptionsSink, isSelected3, string3, listener3);
                boolean isSelected4 = stateFlow2.getValue() == BottomPadding.High;
                String string4 = lorvitoInputMethodService.getApplicationContext().getString(R.string.keyboard_settings_bottom_padding_high);
                SettingsOptionClickListener listener4 = new SettingsOptionClickListener((byte) 8);
                listener4.service = lorvitoInputMethodService;
                listener4.view = view;
                VarHandle.storeStoreFence();
                SettingsOptionsSink.addOption(settingsOptionsSink, isSelected4, string4, listener4);
                return unit;
            }
            // Preferred-input-mode options Cantonese, ABC and Previous use listener ids 12, 13 and
            // 14. Across ids 2 to 5, each listener id from 2 to 14 is used exactly once.
            case 5: {
                LorvitoInputMethodService lorvitoInputMethodService = service;
                State stateFlow2 = stateFlow;
                View view = this.view;
                SettingsOptionsSink settingsOptionsSink = (SettingsOptionsSink) arg1;
                boolean isSelected = stateFlow2.getValue() == PreferredInputMode.Cantonese;
                String string = lorvitoInputMethodService.getApplicationContext().getString(R.string.keyboard_settings_preferred_input_mode_cantonese);
                SettingsOptionClickListener listener = new SettingsOptionClickListener((byte) 12);
                listener.service = lorvitoInputMethodService;
                listener.view = view;
                VarHandle.storeStoreFence();
                SettingsOptionsSink.addOption(settingsOptionsSink, isSelected, string, listener);
                boolean isSelected2 = stateFlow2.getValue() == PreferredInputMode.ABC;
                String string2 = lorvitoInputMethodService.getApplicationContext().getString(R.string.keyboard_settings_preferred_input_mode_abc);
                SettingsOptionClickListener listener2 = new SettingsOptionClickListener((byte) 13);
                listener2.service = lorvitoInputMethodService;
                listener2.view = view;
                VarHandle.storeStoreFence();
                SettingsOptionsSink.addOption(settingsOptionsSink, isSelected2, string2, listener2);
                boolean isSelected3 = stateFlow2.getValue() == PreferredInputMode.Previous;
                String string3 = lorvitoInputMethodService.getApplicationContext().getString(R.string.keyboard_settings_preferred_input_mode_previous);
                SettingsOptionClickListener listener3 = new SettingsOptionClickListener((byte) 14);
                listener3.service = lorvitoInputMethodService;
                listener3.view = view;
                VarHandle.storeStoreFence();
                SettingsOptionsSink.addOption(settingsOptionsSink, isSelected3, string3, listener3);
                return unit;
            }
            // Any id above 5 lands here and repeats the tap behaviour of ids 0 and 1.
            default: {
                LorvitoInputMethodService lorvitoInputMethodService = service;
                View view = this.view;
                MutableState stateFlow = (MutableState) this.stateFlow;
                lorvitoInputMethodService.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(0);
                stateFlow.setValue(true);
                return unit;
            }
        }
    }
}
