/*
 * Returns a node's owner or throws an illegal-state error when the owner is null. Also holds fixed
 * 1-by-1 constraints.
 */
package unnamed;

public abstract class LayoutNodeKt {
    public static final Constraints UNIT_CONSTRAINTS = Measures.fixedSize(1.0F, 1.0F);

    public static final Owner requireLayoutNode(Deactivatable node) {
        Owner owner = node.owner;
        if (owner == null) {
            throw ArcHelper.illegalState("LayoutNode should be attached to an owner");
        }

        return owner;
    }
}
