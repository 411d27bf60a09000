/*
 * Keeps a 2D integer point in one long, so arithmetic and formatting work on primitives.
 * PackedPoint boxes such a long only where an object is needed, and its equality and hash come
 * from the whole long.
 */
package unnamed;

import java.lang.invoke.VarHandle;

// x is kept in the high 32 bits, y in the low 32 bits
public final class PackedPoint
{
   public long pack;

   public static final PackedPoint box(long pack) {
      PackedPoint point = new PackedPoint();
      point.pack = pack;
      // Orders the write to pack before the reference escapes, so a thread that gets the object
      // through a data race still sees the field set.
      VarHandle.storeStoreFence();
      return point;
   }

   public static final boolean areEqual(long first, long second) {
      return first == second;
   }

   public static final long minus(long first, long second) {
      // The arithmetic shift and int cast give back x with its sign, so a negative x survives the
      // round trip.
      int x1 = (int)(first >> 32);
      // The mask keeps the low 32 bits, and the int cast restores y's sign: for example,
      // 0xFFFFFFFF becomes -1.
      int y1 = (int)(first & 4294967295L);
      int x2 = (int)(second >> 32);
      int y2 = (int)(second & 4294967295L);
      // Each component wraps at 32 bits. y is masked before the OR so its sign extension cannot
      // overwrite x: for example, (3, 1) minus (1, 2) gives (2, -1).
      return (long)(y1 - y2) & 4294967295L | (long)(x1 - x2) << 32;
   }

   public static final long plus(long first, long second) {
      int x1 = (int)(first >> 32);
      int y1 = (int)(first & 4294967295L);
      int x2 = (int)(second >> 32);
      int y2 = (int)(second & 4294967295L);
      return (long)(y1 + y2) & 4294967295L | (long)(x1 + x2) << 32;
   }

   public static String format(long pack) {
      int x = (int)(pack >> 32);
      int y = (int)(pack & 4294967295L);
      return "(" + x + ", " + y + ")";
   }

   public final boolean equals(Object other) {
      return other instanceof PackedPoint && this.pack == ((PackedPoint)other).pack;
   }

   public final int hashCode() {
      return Long.hashCode(this.pack);
   }

   public final String toString() {
      return PackedPoint.format(this.pack);
   }
}
