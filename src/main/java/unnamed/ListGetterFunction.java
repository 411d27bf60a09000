/*
 * Callback that reads the list element at the index given as a Number and returns null. Every
 * kind, including the default, performs the same read.
 */
package unnamed;

import java.util.List;

public final class ListGetterFunction implements Callback {
    public List list;
    public final byte kind;

    public ListGetterFunction(byte kind) { this.kind = kind; }

    @Override
    public final Object invoke(Object o) {
        switch (this.kind) {
            // List.get throws IndexOutOfBoundsException for an index outside 0..size-1, so a call
            // fails for a bad index even though the element is not returned.
            case 0: list.get(((Number) o).intValue()); return null;
            case 1: list.get(((Number) o).intValue()); return null;
            case 2: list.get(((Number) o).intValue()); return null;
            case 3: list.get(((Number) o).intValue()); return null;
            case 4: list.get(((Number) o).intValue()); return null;
            case 5: list.get(((Number) o).intValue()); return null;
            case 6: list.get(((Number) o).intValue()); return null;
            case 7: list.get(((Number) o).intValue()); return null;
            case 8: list.get(((Number) o).intValue()); return null;
            case 9: list.get(((Number) o).intValue()); return null;
            default: list.get(((Number) o).intValue()); return null;
        }
    }
}
