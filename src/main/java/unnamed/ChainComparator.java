/*
 * Orders objects in a way chosen by kind, using a delegate that must be assigned before compare is
 * called. Kind 0 ranks numbers by their indexOf position in a LongIndexMap delegate. Kind 1 asks a
 * delegate Comparator first and breaks ties on the NodeEntry node's x, then its order. Every other
 * kind asks a delegate ChainComparator first and breaks ties on the NodeEntry index.
 */
package unnamed;

import java.util.Comparator;

public final class ChainComparator implements Comparator {
    public Object delegate;
    public final byte kind;

    public ChainComparator(byte b2) {
        this.kind = b2;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int n;
        switch (this.kind) {
            case 0:
                long longValue = ((Number) obj).longValue();
                LongIndexMap indexMap = (LongIndexMap) this.delegate;
                return ((Comparable) Integer.valueOf(indexMap.indexOf(longValue))).compareTo(Integer.valueOf(indexMap.indexOf(((Number) obj2).longValue())));
            case 1:
                n = ((Comparator) this.delegate).compare(obj, obj2);
                if (n == 0) {
                    PlacedNode node = ((NodeEntry) obj).node;
                    PlacedNode node2 = ((NodeEntry) obj2).node;
                    // x decides first. Order is compared only when both x values are exactly
                    // equal, so nodes at the same x fall back to their order.
                    if (node.x() != node2.x()) {
                        n = Float.compare(node.x(), node2.x());
                        break;
                    } else {
                        n = Flags.compareInts(node.order(), node2.order());
                        break;
                    }
                }
                break;
            default:
                n = ((ChainComparator) this.delegate).compare(obj, obj2);
                if (n == 0) {
                    return ((Comparable) Integer.valueOf(((NodeEntry) obj).index)).compareTo(Integer.valueOf(((NodeEntry) obj2).index));
                }
                break;
        }
        return n;
    }
}
