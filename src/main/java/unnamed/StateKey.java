/*
 * Describes a StateHolder node by a SnapshotState and a flag: create builds a holder carrying
 * both, update copies them onto an existing holder, and equality decides when two descriptions
 * match.
 */
package unnamed;

final class StateKey extends NodeElement2 {
    public SnapshotState state;
    public boolean flag;

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            StateKey other1;
            if (other instanceof StateKey) {
                other1 = (StateKey) other;
            } else {
                other1 = null;
            }
            // State is compared by reference, so two distinct but equal-looking states still count
            // as different.
            if (other1 == null || this.state != other1.state || this.flag != other1.flag) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Node2 create() {
        StateHolder mNode = new StateHolder();
        mNode.state = this.state;
        mNode.flag = this.flag;
        return mNode;
    }

    @Override
    public final void update(Node2 node) {
        // The node must be a StateHolder, or this cast throws.
        StateHolder mNode = (StateHolder) node;
        mNode.state = this.state;
        mNode.flag = this.flag;
    }

    @Override
    public final int hashCode() {
        int hashCode = (this.state.hashCode() * 31) + Boolean.hashCode(this.flag);
        return hashCode;
    }

    public StateKey() {}
}
