/*
 * Orders map entries by an integer that keyFunction computes from each entry's key. The order byte
 * fixed at construction picks the direction: 0 and 1 give ascending order, and 2 or any other
 * value gives descending order. keyFunction is a public field that must be assigned before compare
 * is called, or the call throws a NullPointerException.
 */
package unnamed;

import java.util.Comparator;

final public class KeyOrderComparator implements Comparator {
    public KeyFunction keyFunction;
    public final byte order;

    public KeyOrderComparator(byte order) {
        this.order = order;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        // Both arguments are cast to MapEntry, so passing any other type throws
        // ClassCastException.
        switch (this.order) {
            case 0: {
                MapEntry first = (MapEntry) obj1;
                KeyFunction keyMapper = this.keyFunction;
                int firstKey = keyMapper.apply(first.getKey());
                int secondKey = keyMapper.apply(((MapEntry) obj2).getKey());
                // Example: keys mapping to 3 and 5 give a negative result here, so the first entry
                // sorts before the second.
                return Integer.valueOf(firstKey).compareTo(Integer.valueOf(secondKey));
            }
            case 1: {
                MapEntry first = (MapEntry) obj1;
                KeyFunction keyMapper = this.keyFunction;
                int firstKey = keyMapper.apply(first.getKey());
                int secondKey = keyMapper.apply(((MapEntry) obj2).getKey());
                return Integer.valueOf(firstKey).compareTo(Integer.valueOf(secondKey));
            }
            case 2: {
                MapEntry second = (MapEntry) obj2;
                KeyFunction keyMapper = this.keyFunction;
                int secondKey = keyMapper.apply(second.getKey());
                int firstKey = keyMapper.apply(((MapEntry) obj1).getKey());
                // The operands are swapped: for keys mapping to 3 and 5 this compares 5 to 3 and
                // gives a positive result, which reverses the order.
                return Integer.valueOf(secondKey).compareTo(Integer.valueOf(firstKey));
            }
            default: {
                MapEntry second = (MapEntry) obj2;
                KeyFunction keyMapper = this.keyFunction;
                int secondKey = keyMapper.apply(second.getKey());
                int firstKey = keyMapper.apply(((MapEntry) obj1).getKey());
                return Integer.valueOf(secondKey).compareTo(Integer.valueOf(firstKey));
            }
        }
    }
}
