/*
 * Mutable drawing parameters defaulting to unit scale, zero angle, radius 8 and timestamp
 * LayerOrigin.DEFAULT.
 */
package unnamed;

public final class StyleParams {
   public float angle;
   public float scaleX = 1.0F;
   public float scaleY = 1.0F;
   public float radius = 8.0F;
   public long timestamp;

   public StyleParams() {
      int key = LayerOrigin.KEY;
      timestamp = LayerOrigin.DEFAULT;
   }
}
