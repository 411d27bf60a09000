/*
 * A trie of key paths, keyed at each level by the int the path returns for that level and stored
 * in a SparseArray. add finds or creates one child per level from level through levelsCount and
 * stores the key in the node reached at levelsCount, so a call from level 0 with levelsCount 2
 * descends three nodes.
 */
package unnamed;

import android.util.SparseArray;

public final class KeyPathTrie {
   public KeyPath value;
   public final SparseArray children;

   public KeyPathTrie(int capacity) {
      children = new SparseArray<>(capacity);
   }

   public final void add(KeyPath key, int level, int levelsCount) {
      int code = key.keyAt(level);
      SparseArray children = this.children;
      KeyPathTrie child = (KeyPathTrie) children.get(code);
      if (child == null) {
         child = new KeyPathTrie(1);
         children.put(key.keyAt(level), child);
      }
      if (levelsCount > level) {
         child.add(key, level + 1, levelsCount);
         return;
      }
      child.value = key;
   }
}
