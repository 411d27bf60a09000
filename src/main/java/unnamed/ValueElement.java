/*
 * Element that creates and updates a ValueNode holding one Callback. equals compares that callback
 * by reference, while hashCode uses its own hashCode.
 */
package unnamed;

final class ValueElement extends NodeElement2 {
    public Callback value;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValueElement)) {
            return false;
        }
        return ((ValueElement) obj).value == this.value;
    }

    @Override
    public final Node2 createNode() {
        Callback callback = this.value;
        ValueNode valueNode = new ValueNode();
        valueNode.value = callback;
        return valueNode;
    }

    @Override
    public final void updateNode(Node2 node) {
        ValueNode valueNode = (ValueNode) node;
        Callback callback = this.value;
        // Reassignment and onValueChanged happen only when the callback is a different object.
        // Passing the same instance again triggers no change notification.
        if (callback != valueNode.value) {
            valueNode.value = callback;
            valueNode.onValueChanged();
        }
    }

    @Override
    public final int hashCode() {
        // Dereferences value, so value must be assigned before the element is hashed.
        return this.value.hashCode();
    }

    public ValueElement() {}
}
