/*
 * A draw callback that draws one straight line whose stroke width is radiusDp rounded to pixels,
 * passing the rect field as drawLine's second argument. Branch 0 draws a horizontal line across
 * the full canvas width at half the stroke from the top. The default branch draws a vertical line
 * down the full height at half the stroke from the left.
 */
package unnamed;

public final class ScaleTransformAction implements Callback {
   public float radiusDp;
   public long rect;
   public final byte switchId;

   public ScaleTransformAction(byte switchId) {
      this.switchId = switchId;
   }

   @Override
   public final Object invoke(Object value) {
      byte switchId = this.switchId;
      UnitValue result = UnitValue.INSTANCE;
      switch (switchId) {
         case 0: {
            float radiusDp = this.radiusDp;
            long rect = this.rect;
            CanvasScope canvas = (CanvasScope) value;
            float strokeWidth = canvas.roundToPx(radiusDp);
            // The start point packs x = 0 in the high word, since nothing is shifted there, and y
            // = half the stroke in the low word, so a 4 px stroke starts at (0, 2).
            long start = Float.floatToRawIntBits(canvas.roundToPx(radiusDp) / 2.0F) & 0xffffffffL;
            // The width is the float stored in the high 32 bits of the packed canvas size.
            float width = Float.intBitsToFloat((int) (canvas.size() >> 32));
            float halfStroke = canvas.roundToPx(radiusDp) / 2.0F;
            CanvasScope.drawLine(canvas, rect, start,
                    (long) Float.floatToRawIntBits(width) << 32
                    | Float.floatToRawIntBits(halfStroke) & 0xffffffffL, strokeWidth, null, 496);
            return result;
         }
         default: {
            float radiusDp = this.radiusDp;
            long rect = this.rect;
            CanvasScope canvas = (CanvasScope) value;
            float strokeWidth = canvas.roundToPx(radiusDp);
            // Here half the stroke goes in the high word as x, and the low word stays 0, so the
            // line starts at (half, 0).
            long start = (long) Float.floatToRawIntBits(canvas.roundToPx(radiusDp) / 2.0F) << 32;
            float halfStroke = canvas.roundToPx(radiusDp) / 2.0F;
            // The height is the float stored in the low 32 bits of the packed canvas size.
            float height = Float.intBitsToFloat((int) (canvas.size() & 0xffffffffL));
            CanvasScope.drawLine(canvas, rect, start,
                    (long) Float.floatToRawIntBits(halfStroke) << 32
                    | Float.floatToRawIntBits(height) & 0xffffffffL, strokeWidth, null, 496);
            return result;
         }
      }
   }
}
