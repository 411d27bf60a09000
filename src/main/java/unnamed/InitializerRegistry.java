/*
 * Registry of per-class initializer entries, kept in insertion order in a LinkedHashMap; a byte
 * variant decides whether the map is created and which toString format is used. Entries go in
 * through addInitializer, which rejects a class already present. build copies the current entries
 * into an Initializers array, and clear empties the map before calling clear on each former value.
 * Variant 2 leaves the map null unless the public field is assigned, and the methods that read the
 * map depend on it being set.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class InitializerRegistry {
   public final byte variant;
   public LinkedHashMap entries;

   /** An entry of the map: the class and its initializer (not the package's Initializer interface). */
   public static final class Initializer {
      public ClassReference clazz;
      public Callback initializer;
   }

   // Variant 2 leaves the entry map unset.
   public InitializerRegistry(byte variant) {
      this.variant = variant;
      switch(variant) {
      case 1:
         this.entries = new LinkedHashMap<>();
         return;
      case 2:
         return;
      default:
         this.entries = new LinkedHashMap<>();
         return;
      }
   }

   public final void addInitializer(ClassReference clazz, Callback initializer) {
      Map entries = this.entries;
      // A class that is already a key leaves the existing entry in place and goes to
      // StateChecks.fail with its qualified name.
      if(!entries.containsKey(clazz)) {
         Initializer entry = new Initializer();
         entry.clazz = clazz;
         entry.initializer = initializer;
         // The fence orders the entry's field writes before the entry is published in the map.
         VarHandle.storeStoreFence();
         entries.put(clazz, entry);
         return;
      }
      StateChecks.fail(StringConcat.join("A `initializer` with the same `clazz` has already been added: ", clazz.qualifiedName(), "."));
   }

   public final Initializers build() {
      Collection values = this.entries.values();
      Initializer[] array = (Initializer[])values.toArray(new Initializer[0]);
      // Later changes to the map do not affect the array handed to the Initializers result.
      Initializer[] copy = Arrays.copyOf(array, array.length);
      Initializers result = new Initializers();
      result.initializers = copy;
      VarHandle.storeStoreFence();
      return result;
   }

   public final void clear() {
      LinkedHashMap entries = this.entries;
      // The values are snapshotted first, so the map is already empty before any value's clear
      // runs, and those calls walk the snapshot rather than the live map.
      Map snapshot = MapHelpers.toMap(entries);
      entries.clear();
      for(ScopedInitializer scoped : (Collection<ScopedInitializer>)snapshot.values()) {
         scoped.clear();
      }
   }

   // Returns the current keys as a read-only set copy.
   public final Set getKeys() {
      Iterable keys = (Iterable)this.entries.keySet();
      if(keys instanceof Collection) {
         Collection collection = (Collection)keys;
         int size = collection.size();
         // The size picks the result: zero falls through to EmptySets.INSTANCE, one gives
         // Collections.singleton, and two or more give a LinkedHashSet presized with mapCapacity.
         if(size != 0) {
            if(size != 1) {
               LinkedHashSet set = new LinkedHashSet<>(MapHelpers.mapCapacity(collection.size()));
               CollectionHelpers.addAllTo(keys, set);
               return set;
            }
            return Collections.singleton(keys instanceof List ? ((List)keys).get(0) : collection.iterator().next());
         }
      } else {
         LinkedHashSet set = new LinkedHashSet<>();
         CollectionHelpers.addAllTo(keys, set);
         int size = set.size();
         if(size != 0) {
            if(size != 1) {
               return set;
            }
            return Collections.singleton(set.iterator().next());
         }
      }
      return EmptySets.INSTANCE;
   }

   @Override
   public final String toString() {
      switch(variant) {
      // Variant 0 prints the simple class name, or the fallback when that is null, then "@", the
      // hash code in hex and the keys, so a hash code of 255 gives "@ff(keys=[...])".
      case 0: {
         String simpleName = ClassReferences.of(InitializerRegistry.class).simpleName();
         String name = simpleName == null ? "ViewModelStore" : simpleName;
         int hashCode = hashCode();
         RadixChecks.checkRadix(16);
         String hex = Integer.toString(hashCode, 16);
         Set keys = this.getKeys();
         return new StringBuilder(name).append("@").append(hex).append("(keys=").append(keys).append(")").toString();
      }
      default:
         return super.toString();
      }
   }
}
