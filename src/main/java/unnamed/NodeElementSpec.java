/*
 * Immutable element spec holding a key and an enabled flag. Equality and hashing use both fields,
 * so equal specs hash alike. create builds a new NodeImpl from them, and update copies the same
 * two fields onto an existing one.
 */
package unnamed;

final class NodeElementSpec extends NodeElement2 {

    public final Key key;
    public final boolean enabled;

    public NodeElementSpec(Key key, boolean z) {
        this.key = key;
        this.enabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null or any other type yields false.
        NodeElementSpec other = obj instanceof NodeElementSpec ? (NodeElementSpec) obj : null;
        return other != null && key.equals(other.key) && enabled == other.enabled;
    }

    @Override
    public final int hashCode() {
        // For example, key hash 2 and enabled true give 2*31 + Boolean.hashCode(true).
        return Boolean.hashCode(this.enabled) + (this.key.hashCode() * 31);
    }

    @Override // unnamed.NodeElement2
    public final ActionEntry create() {
        NodeImpl nodeImpl = new NodeImpl();
        nodeImpl.key = this.key;
        nodeImpl.enabled = this.enabled;
        return nodeImpl;
    }

    @Override // unnamed.NodeElement2
    public final void update(ActionEntry actionEntry) {
        // The entry must be a NodeImpl, such as one made by create; any other type throws
        // ClassCastException.
        NodeImpl nodeImpl = (NodeImpl) actionEntry;
        nodeImpl.key = this.key;
        nodeImpl.enabled = this.enabled;
    }
}
