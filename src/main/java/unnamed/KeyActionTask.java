/*
 * Performs one soft-keyboard action on the input method service. Ids other than 22 to 24 first
 * play a sound through service.audioFeedback and a haptic effect on view, then switch the keyboard
 * form, dismiss it, edit text in the current input connection, move data to or from the system
 * clipboard, send key events, or change the character standard. Copy, cut and clear actions mirror
 * the clipboard state into the flow held by isClipboardEmpty. Ids 22 to 24 hand both fields to
 * KeyboardActions.switchLayout instead of giving feedback here.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;

import org.lorvito.lorvito.LorvitoInputMethodService;

/**
 * One key action chosen by actionId. service and view must be set before invoke(): every branch
 * except 22 to 24 dereferences both directly. Every branch returns Unit.INSTANCE.
 */
public final class KeyActionTask implements Function0 {
    /**
     * Fixed at construction; any value outside 0 to 28 runs the default branch.
     */
    public final byte actionId;
    public LorvitoInputMethodService service;
    public View view;

    public KeyActionTask(byte actionId) {
        this.actionId = actionId;
    }

    /**
     * Haptic constant 1 goes with navigation, form and standard changes, 3 with ids 6 to 16, and
     * 16 only with the return key.
     */
    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        // Stays null unless case 8 reads text before the cursor; null selects that case's
        // fallback.
        Integer integer = null;
        Unit unit = Unit.INSTANCE;
        switch (this.actionId) {
            // Ids 0, 4, 6, 18, 20 and 25 all return to the Primary form with the Back sound; only
            // 6 uses a different haptic constant.
            case 0: {
                LorvitoInputMethodService service = this.service;
                View view = this.view;
                service.audioFeedback(SoundEffect.Back);
                view.performHapticFeedback(1);
                service.transformTo(KeyboardForm.Primary);
                return unit;
            }
            case 1: {
                LorvitoInputMethodService service = this.service;
                View view = this.view;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(1);
                service.dismissKeyboard();
                return unit;
            }
            case 2: {
                LorvitoInputMethodService service = this.service;
                View view = this.view;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(1);
                // Publishes false to the isExpanded flow; the flow itself must be non-null.
                MutableStateFlow state = service.isExpanded;
                Boolean value = Boolean.FALSE;
                state.getClass();
                state.setValue(value);
                return unit;
            }
            case 3: {
                LorvitoInputMethodService service = this.service;
                View view = this.view;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(1);
                service.transformTo(KeyboardForm.CandidateBoard);
                return unit;
            }
            case 4: {
                LorvitoInputMethodService service = this.service;
                View view = this.view;
                service.audioFeedback(SoundEffect.Back);
                view.performHapticFeedback(1);
                service.transformTo(KeyboardForm.Primary);
                return unit;
            }
            // Ids 5, 21 and 27 only give click feedback and change nothing else.
            case 5: {
                LorvitoInputMethodService service = this.service;
                View view = this.view;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(1);
                return unit;
            }
            case 6: {
                LorvitoInputMethodService service = this.service;
                View view = this.view;
                service.audioFeedback(SoundEffect.Back);
                view.performHapticFeedback(3);
                service.transformTo(KeyboardForm.Primary);
                return unit;
            }
            case 7: {
                LorvitoInputMethodService service = this.service;
                View view = this.view;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(3);
                // Clears the system clipboard, then sets the isClipboardEmpty flow to true so it
                // matches the cleared state.
                Object systemService = service.getSystemService("clipboard");
                systemService.getClass();
                ((ClipboardManager) systemService).clearPrimaryClip();
                // The flow is fetched from isClipboardEmpty's value on each use.
                MutableStateFlow clipboardState = (MutableStateFlow) service.isClipboardEmpty.getValue();
                Boolean value = Boolean.TRUE;
                clipboardState.getClass();
                clipboardState.setValue(value);
                return unit;
            }
            case 8: {
                LorvitoInputMethodService service = this.service;
                View view = this.view;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(3);
                // Reads at most 1000 characters before the cursor and deletes that many, so 30
                // characters before the cursor are all removed while text after it stays; beyond
                // 1000 only the last 1000 go. A null read falls back to selecting all and
                // committing an empty string, which replaces the whole field.
                CharSequence textBeforeCursor = service.getCurrentInputConnection().getTextBeforeCursor(1000, 0);
                if (textBeforeCursor != null) {
                    integer = textBeforeCursor.length();
                }
                if (integer != null) {
                    service.getCurrentInputConnection().deleteSurroundingText(integer, 0);
                } else {
                    service.getCurrentInputConnection().performContextMenuAction(android.R.id.selectAll);
                    service.getCurrentInputConnection().commitText("", 1);
                }
                return unit;
            }
            case 9: {
                LorvitoInputMethodService service = this.service;
                View view = this.view;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(3);
                // Selecting all first makes the conversion cover the whole field and lets the
                // commit replace it.
                service.getCurrentInputConnection().performContextMenuAction(android.R.id.selectAll);
                CharSequence selectedText = service.getCurrentInputConnection().getSelectedText(0);
                // A null or empty selection commits nothing and leaves the select-all in place.
                if (selectedText != null && selectedText.length() != 0) {
                    String text = selectedText.toString();
                    VariantConverter converter = VariantConverter.INSTANCE;
                    text.getClass();
                    // The shared database must be initialized; otherwise an uninitialized-property
                    // exception is thrown before any statement is compiled.
                    SQLiteDatabase database = DatabaseHolder.sharedDatabase;
                    if (database == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedDatabase");
                        throw null;
                    }
                    // Looks up the first target for a bound source in variant_sim, or 0 when no
                    // row matches; the statement is compiled for this call only and closed once
                    // convert returns.
                    SQLiteStatement statement = database.compileStatement("SELECT IFNULL((SELECT target FROM variant_sim WHERE source = ? LIMIT 1), 0) AS code_point;");
                    statement.getClass();
                    String converted = converter.convert(text, statement);
                    statement.close();
                    // Fall back to the other conversion when the variant table changed nothing
                    String result = converted.equals(text) ? CodePoints.toTraditionalChinese(text) : converted;
                    // Replaces the selected text with the result and places the cursor after it.
                    service.getCurrentInputConnection().commitText(result, 1);
                }
                return unit;
            }
            case 10: {
                LorvitoInputMethodService service = this.service;
                View view = this.view;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(3);
                // getExtractedText copies the field text without selecting anything, so text and
                // cursor are untouched; null or empty text copies nothing.
                ExtractedTextRequest request = new ExtractedTextRequest();
                ExtractedText extractedText = service.getCurrentInputConnection().getExtractedText(request, 0);
                if (extractedText != null) {
                    CharSequence text = extractedText.text;
                    if (text != null && text.length() != 0) {
                        // The text serves as both the clip label and its content.
                        ClipData clip = ClipData.newPlainText(text, text);
                        Object systemService = service.getSystemService("clipboard");
                        systemService.getClass();
                        ((ClipboardManager) systemService).setPrimaryClip(clip);
                        MutableStateFlow clipboardState = (MutableStateFlow) service.isClipboardEmpty.getValue();
                        Boolean value = Boolean.FALSE;
                        clipboardState.getClass();
                        clipboardState.setValue(value);
                    }
                }
                return unit;
            }
            case 11: {
                LorvitoInputMethodService service = this.service;
                View view = this.view;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(3);
                service.getCurrentInputConnection().performContextMenuAction(android.R.id.selectAll);
                CharSequence selectedText = service.getCurrentInputConnection().getSelectedText(0);
                // An empty or null selection returns before the commit, so the text stays.
                if (selectedText != null) {
                    if (selectedText.length() == 0) {
                        return unit;
                    }
                    ClipData clip = ClipData.newPlainText(selectedText, selectedText);
                    Object systemService = service.getSystemService("clipboard");
                    systemService.getClass();
                    ((ClipboardManager) systemService).setPrimaryClip(clip);
                    MutableStateFlow clipboardState = (MutableStateFlow) service.isClipboardEmpty.getValue();
                    Boolean value = Boolean.FALSE;
                    clipboardState.getClass();
                    clipboardState.setValue(value);
                } else {
                    return unit;
                }
                // Committing an empty string over the all-selected text removes it, so the cut
                // completes only after the clipboard was written.
                service.getCurrentInputConnection().commitText("", 1);
                return unit;
            }
            case 12: {
                LorvitoInputMethodService service = this.service;
                View view = this.view;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(3);
                // Ids 12 to 15 each send one down/up key event pair with their key code through
                // the service and edit no text directly.
                service.sendDownUpKeyEvents(122);
                return unit;
            }
            case 13: {
                LorvitoInputMethodService service = this.service;
                View view = this.view;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(3);
                service.sendDownUpKeyEvents(123);
                return unit;
            }
            case 14: {
                LorvitoInputMethodService service = this.service;
                View view = this.view;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(3);
                service.sendDownUpKeyEvents(20);
                return unit;
            }
            case 15: {
                LorvitoInputMethodService service = this.service;
                View view = this.view;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(3);
                service.sendDownUpKeyEvents(19);
                return unit;
            }
            case 16: {
                LorvitoInputMethodService service = this.service;
                View view = this.view;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(3);
                Object systemService = service.getSystemService("clipboard");
                systemService.getClass();
                ClipboardManager clipboardManager = (ClipboardManager) systemService;
                // Pastes only the first item's text, and only when it is non-empty; a missing
                // clip, item or text does nothing, and isClipboardEmpty is not updated here.
                if (clipboardManager.hasPrimaryClip()) {
                    ClipData primaryClip = clipboardManager.getPrimaryClip();
                    if (primaryClip != null) {
                        ClipData.Item item = primaryClip.getItemAt(0);
                        if (item != null) {
                            CharSequence text = item.getText();
                            if (text != null && text.length() > 0) {
                                service.getCurrentInputConnection().commitText(text, 1);
                            }
                        }
                    }
                }
                return unit;
            }
            case 17: {
                LorvitoInputMethodService service = this.service;
                View view = this.view;
                // Return has its own sound and haptic constant before performReturn.
                service.audioFeedback(SoundEffect.Return);
                view.performHapticFeedback(16);
                service.performReturn();
                return unit;
            }
            case 18: {
                LorvitoInputMethodService service = this.service;
                View view = this.view;
                service.audioFeedback(SoundEffect.Back);
                view.performHapticFeedback(1);
                service.transformTo(KeyboardForm.Primary);
                return unit;
            }
            case 19: {
                LorvitoInputMethodService service = this.service;
                View view = this.view;
                service.audioFeedback(SoundEffect.Delete);
                view.performHapticFeedback(1);
                service.backspace();
                return unit;
            }
            case 20: {
                LorvitoInputMethodService service = this.service;
                View view = this.view;
                service.audioFeedback(SoundEffect.Back);
                view.performHapticFeedback(1);
                service.transformTo(KeyboardForm.Primary);
                return unit;
            }
            case 21: {
                LorvitoInputMethodService service = this.service;
                View view = this.view;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(1);
                return unit;
            }
            // service and view are passed on unchecked; any feedback is left to switchLayout.
            case 22:
                KeyboardActions.switchLayout(this.service, this.view, KeyboardLayout.Qwerty);
                return unit;
            case 23:
                KeyboardActions.switchLayout(this.service, this.view, KeyboardLayout.TripleStroke);
                return unit;
            case 24:
                KeyboardActions.switchLayout(this.service, this.view, KeyboardLayout.NineKey);
                return unit;
            case 25: {
                LorvitoInputMethodService service = this.service;
                View view = this.view;
                service.audioFeedback(SoundEffect.Back);
                view.performHapticFeedback(1);
                service.transformTo(KeyboardForm.Primary);
                return unit;
            }
            // Ids 26, 28 and the default select the Preset, Inherited and HongKong standards; 27
            // only gives feedback.
            case 26: {
                LorvitoInputMethodService service = this.service;
                View view = this.view;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(1);
                service.updateCharacterStandard(CharacterStandard.Preset);
                return unit;
            }
            case 27: {
                LorvitoInputMethodService service = this.service;
                View view = this.view;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(1);
                return unit;
            }
            case 28: {
                LorvitoInputMethodService service = this.service;
                View view = this.view;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(1);
                service.updateCharacterStandard(CharacterStandard.Inherited);
                return unit;
            }
            // Any id outside 0 to 28, such as 29, lands here and selects HongKong.
            default: {
                LorvitoInputMethodService service = this.service;
                View view = this.view;
                service.audioFeedback(SoundEffect.Click);
                view.performHapticFeedback(1);
                service.updateCharacterStandard(CharacterStandard.HongKong);
                return unit;
            }
        }
    }
}
