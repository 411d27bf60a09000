/*
 * An abstract set whose size() is final and always delegates to computeSize, which each subclass
 * must implement.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Set;

public abstract class AbstractSizedSet extends AbstractSet implements Set, MapBuilder {
   @Override
   public final int size() {
      return computeSize();
   }

   public abstract int computeSize();
}
