/*
 * Click span whose onClick only dereferences listener, so it throws NullPointerException when
 * listener is null.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

public final class LinkClickSpan extends ClickableSpan {

    public LinkListener listener;

    @Override
    public final void onClick(View widget) {
        listener.getClass();
    }
}
