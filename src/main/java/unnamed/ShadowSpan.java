/*
 * Text span that gives text a shadow by passing its radius, offsets and color to the paint each
 * time its draw state is updated.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public final class ShadowSpan extends CharacterStyle {
    public int color;
    public float dx;
    public float dy;
    public float radius;

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setShadowLayer(this.radius, this.dx, this.dy, this.color);
    }
}
