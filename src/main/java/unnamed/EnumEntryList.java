/*
 * Read-only list over an Enum array whose lookups use each constant's ordinal as its index, so
 * contains, indexOf and lastIndexOf take constant time instead of scanning the array.
 */
package unnamed;

import java.io.Serializable;
import java.util.RandomAccess;

public final class EnumEntryList extends AbstractFixedList implements Serializable, SizedCollection, RandomAccess {
    /**
     * The constructor does not set this array, so it must be assigned before any method runs.
     * Lookups assume that entries[ordinal] holds the constant with that ordinal.
     */
    public Enum[] entries;

    public EnumEntryList() {
        super(0);
    }

    @Override
    public final int getSize() {
        return entries.length;
    }

    @Override
    public final boolean contains(Object element) {
        // Non-Enum and null arguments go straight to false. For an enum, the slot at its ordinal
        // must hold that very instance, so a constant with ordinal 4 is absent from a three-entry
        // array.
        Enum element2 = element instanceof Enum ? (Enum) element : null;
        if (element2 != null) {
            Enum[] enumArr = entries;
            int ordinal = element2.ordinal();
            if (((ordinal < 0 || ordinal >= enumArr.length) ? null : enumArr[ordinal]) == element2) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object get(int index) {
        Enum[] enumArr = entries;
        int length = enumArr.length;
        if (index >= 0 && index < length) {
            return enumArr[index];
        }
        // An out-of-range index, such as 5 with three entries, goes to CoroutineLogger.throwError
        // with a message built from the index, the size and the two labels.
        unnamed.CoroutineLogger.throwError(unnamed.ArcHelper.indexMessage(index, length, "index: ", ", size: "));
        return null;
    }

    @Override
    public final int indexOf(Object element) {
        Enum element2 = element instanceof Enum ? (Enum) element : null;
        if (element2 != null) {
            int ordinal = element2.ordinal();
            Enum[] enumArr = this.entries;
            if ((ordinal < 0 || ordinal >= enumArr.length ? null : enumArr[ordinal]) == element2) {
                return ordinal;
            }
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        Enum element2 = element instanceof Enum ? (Enum) element : null;
        if (element2 != null) {
            int ordinal = element2.ordinal();
            Enum[] enumArr = this.entries;
            if ((ordinal < 0 || ordinal >= enumArr.length ? null : enumArr[ordinal]) == element2) {
                return ordinal;
            }
        }
        return -1;
    }
}
