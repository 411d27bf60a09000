/*
 * Set view over a hash table: queries read backingMap, while mutations go to mutableMap. Bulk
 * additions and removals report a change by comparing the table's count before and after.
 * removeAll finds each element with an inline probe over packed control bytes and removes each hit
 * by its slot.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class HashSetView implements MutableCollectionView, Set, ReadableSetView {
    /**
     * The query methods dereference backingMap and the write methods dereference mutableMap, so
     * both fields must be set first.
     */
    public HashTable backingMap;
    public HashTable mutableMap;

    @Override
    public final int size() {
        return backingMap.count;
    }

    @Override
    public final boolean contains(Object element) {
        return backingMap.contains(element);
    }

    @Override
    public final boolean add(Object element) {
        return mutableMap.add(element);
    }

    @Override
    public final boolean addAll(Collection elements) {
        elements.getClass();
        HashTable table = this.mutableMap;
        Iterable elementsIterable = (Iterable) elements;
        // Returns true only when the count changed, so adding only elements already present yields
        // false.
        int oldSize = table.count;
        for (Object element : elementsIterable) {
            table.insert(element);
        }
        return oldSize != table.count;
    }

    @Override
    public final void clear() {
        this.mutableMap.clear();
    }

    @Override
    public final boolean containsAll(Collection elements) {
        elements.getClass();
        // Stops at the first element missing from backingMap; an empty argument returns true.
        Iterator iterator = elements.iterator();
        while (true) {
            if (iterator.hasNext()) {
                Object element = iterator.next();
                if (backingMap.contains(element)) {
                    continue;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        Class otherClass = other == null ? null : other.getClass();
        // Requires the exact HashSetView class, so other Set implementations holding the same
        // elements never compare equal.
        if (HashSetView.class != otherClass) {
            return false;
        }
        HashSetView z = (HashSetView) other;
        return backingMap.equals(z.backingMap);
    }

    @Override
    public final int hashCode() {
        return backingMap.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return backingMap.count == 0;
    }

    @Override
    public final Iterator iterator() {
        SetIterator setIterator = new SetIterator((byte) 1);
        setIterator.set = this;
        // The index starts at -1, before the first element. The storeStoreFence keeps these field
        // writes ordered before the iterator is returned.
        setIterator.index = -1;
        setIterator.coroutineHelper = IteratorBuilders.buildIterator(new SetIteratorBlock(this, setIterator, null));
        VarHandle.storeStoreFence();
        return setIterator;
    }

    @Override
    public final boolean remove(Object element) {
        return mutableMap.remove(element);
    }

    @Override
    public final boolean removeAll(Collection elements) {
        elements.getClass();
        HashTable table = mutableMap;
        Iterable elementsIterable = (Iterable) elements;
        int oldSize = table.count;
        Iterator iterator = elementsIterable.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            int hash = 0;
            if (element != null) {
                hash = element.hashCode();
            }
            // Spreads the hash by multiplying it by the constant and XORing the result with itself
            // shifted left 16. The low seven bits become the tag to match, and the bits above
            // them, masked, give the starting slot.
            int hashed = hash * -862048943;
            int spread = hashed ^ (hashed << 16);
            int target = spread & 0x7F;
            int mask = table.mask;
            int index = (spread >>> 7) & mask;
            int step = 0;
            int slot;
            // Probe groups of eight control bytes until the element or an empty slot is found
            probe:
            while (true) {
                long[] control = table.control;
                int idx = index >> 3;
                int maskIdx = (index & 7) << 3;
                // Reads the eight control bytes from byte index onward, which may span two longs.
                // The final mask zeroes the second long's share when maskIdx is 0, because a Java
                // shift by 64 is a shift by 0 and would OR in the whole next word.
                long word = (control[idx] >>> maskIdx) | ((control[idx + 1] << (64 - maskIdx)) & (-(long) maskIdx >> 63));
                long eq = (target * 0x0101010101010101L) ^ word;
                // A byte of eq is zero where its control byte equals the tag, and this subtraction
                // sets bit 7 of such bytes (0x00 becomes 0xFF, masked to 0x80). Each candidate is
                // confirmed with Flags.equal, so a bit that is not a real match only costs one
                // comparison.
                long matches = (eq - 0x0101010101010101L) & ~eq & 0x8080808080808080L;
                while (matches != 0) {
                    slot = (index + (Long.numberOfTrailingZeros(matches) >> 3)) & mask;
                    if (Flags.equal(table.slots[slot], element)) {
                        break probe;
                    }
                    matches &= (matches - 1);
                }
                // Ends the probe when any byte in the window has bit 7 set and bit 1 clear; the
                // element is then absent and slot becomes -1.
                if ((word & (~word << 6) & 0x8080808080808080L) != 0) {
                    slot = -1;
                    break;
                }
                // The step grows by eight each round, so from index 5 with mask 127 the windows
                // start at 13, 29, 53 and so on.
                step += 8;
                index = (index + step) & mask;
            }
            if (slot >= 0) {
                table.removeAt(slot);
            }
        }
        return oldSize != table.count;
    }

    @Override
    public final boolean retainAll(Collection elements) {
        elements.getClass();
        HashTable table = mutableMap;
        return table.retainAll(elements);
    }

    @Override
    public final Object[] toArray() {
        return unnamed.NodeFieldsB.toArrayCopy(this);
    }

    @Override
    public final Object[] toArray(Object[] destination) {
        destination.getClass();
        return unnamed.NodeFieldsB.toArrayInto(this, destination);
    }

    @Override
    public final String toString() {
        return backingMap.toString();
    }
}
