/*
 * Mutable holder of grouped lists, items, counters, a dirty flag and a snapshot.
 */
package unnamed;

import java.util.List;

public final class StateBundle {
    public boolean dirty;
    public List[] groups;
    public int index;
    public List items;
    public int count;
    public Snapshot snapshot;
}
