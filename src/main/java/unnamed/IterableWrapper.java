/*
 * Yields an Iterator from the public source field, which must be set before iterator() is called.
 * kind 0 treats it as an Iterable, kind 1 passes it to ru1.n, and any other kind returns source
 * itself, the same object each call.
 */
package unnamed;

import java.util.Iterator;

public final class IterableWrapper implements ou1
{
   public Object source;
   public final byte kind;

   public final Iterator iterator() {
      switch (this.kind) {
         case 0: {
            return ((Iterable)this.source).iterator();
         }
         case 1: {
            return ru1.n((CapturedStateFunction)this.source);
         }
         default: {
            return (Iterator)this.source;
         }
      }
   }

   public IterableWrapper(byte kind) {
      this.kind = kind;
   }
}
