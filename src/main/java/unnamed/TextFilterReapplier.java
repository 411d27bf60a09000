/*
 * Reapplies a text transformation to a TextView. schedule posts this runnable to the view's
 * handler. run checks that the given InputFilter is still installed and the view attached, then
 * rewrites the text and restores its selection if the transformed text differs. Both targets are
 * held weakly, so once either is collected nothing happens.
 */
package unnamed;

import android.os.Handler;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class TextFilterReapplier extends ReapplyScheduler implements Runnable {

    public WeakReference textViewRef;
    public WeakReference filterRef;

    @Override
    public final void schedule() {
        TextView textView = (TextView) textViewRef.get();
        if (textView != null) {
            Handler handler = textView.getHandler();
            // A view without a handler gets no posting, and the request is dropped rather than
            // retried.
            if (handler != null) {
                handler.post(this);
            }
        }
    }

    @Override
    public final void run() {
        TextView textView = (TextView) textViewRef.get();
        InputFilter filter = (InputFilter) filterRef.get();
        if (filter != null) {
            if (textView != null) {
                InputFilter[] filters = textView.getFilters();
                if (filters != null) {
                    int i;
                    // Identity search: if no filter matches, the loop ends with i equal to
                    // filters.length and the rewrite is skipped.
                    for (i = 0; i < filters.length; i++) {
                        if (filters[i] == filter) {
                            break;
                        }
                    }
                    if (i < filters.length && textView.isAttachedToWindow()) {
                        CharSequence text = textView.getText();
                        r30 instance = r30.a();
                        int length = text == null ? 0 : text.length();
                        // A null text is passed with length 0. Only a result that is a different
                        // object from the current text counts as a change.
                        CharSequence applyFilters = instance.g(text, 0, length, 0);
                        if (text != applyFilters) {
                            // The selection is read from the new text before setText. Selection
                            // returns -1 for a missing bound, so when only one bound exists the
                            // cursor collapses to that position.
                            int selectionStart = Selection.getSelectionStart(applyFilters);
                            int selectionEnd = Selection.getSelectionEnd(applyFilters);
                            textView.setText(applyFilters);
                            if (applyFilters instanceof Spannable) {
                                Spannable spannable = (Spannable) applyFilters;
                                if ((selectionStart >= 0) && (selectionEnd >= 0)) {
                                    Selection.setSelection(spannable, selectionStart, selectionEnd);
                                } else if (selectionStart >= 0) {
                                    Selection.setSelection(spannable, selectionStart);
                                } else if (selectionEnd >= 0) {
                                    Selection.setSelection(spannable, selectionEnd);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
