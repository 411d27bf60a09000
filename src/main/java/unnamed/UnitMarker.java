/*
 * A marker value whose instances are all equal to one another, with a fixed hash that keeps
 * hashing consistent with that equality.
 */
package unnamed;

public final class UnitMarker implements mm1
{

   public final boolean equals(Object obj) {
      if (this == obj) return true;
      if (!(obj instanceof UnitMarker)) return false;
      return true;
   }

   // bit pattern of 0.1f
   public final int hashCode() {
      return 1036831949;
   }
}
