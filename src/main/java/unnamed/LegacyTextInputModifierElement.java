/*
 * Modifier element that creates and updates a LegacyTextInputModifierNode from a text input
 * service adapter, a legacy field state and a selection manager. create copies the three values
 * into a new node, and update swaps them into an existing one. When the node is attached, update
 * unbinds it from the old adapter and binds it to the new one, so that only one adapter points at
 * the node at a time. equals and hashCode use the same three fields.
 */
package unnamed;

import java.lang.invoke.VarHandle;

final class LegacyTextInputModifierElement extends NodeElement2 {
    public TextInputServiceAdapter serviceAdapter;
    public LegacyFieldState legacyState;
    public SelectionManager selectionManager;

    @Override
    public final boolean equals(Object p0) {
        if (this == p0) return true;
        if (!(p0 instanceof LegacyTextInputModifierElement)) return false;
        LegacyTextInputModifierElement other = (LegacyTextInputModifierElement) p0;
        // Each field is compared with areEqual rather than by identity, so equal but distinct
        // values count as the same element.
        if (!ValueUtils.areEqual(serviceAdapter, other.serviceAdapter)) return false;
        if (!ValueUtils.areEqual(legacyState, other.legacyState)) return false;
        if (!ValueUtils.areEqual(selectionManager, other.selectionManager)) return false;
        return true;
    }

    @Override
    public final Node2 create() {
        TextInputServiceAdapter adapter = serviceAdapter;
        LegacyFieldState state = legacyState;
        SelectionManager manager = selectionManager;
        LegacyTextInputModifierNode node = new LegacyTextInputModifierNode();
        node.serviceAdapter = adapter;
        node.legacyState = state;
        node.selectionManager = manager;
        // Each new node gets its own mutable state, holding null at first.
        node.valueSource = Composables.mutableStateOf(null);
        VarHandle.storeStoreFence();
        return node;
    }

    @Override
    public final void update(Node2 p0) {
        LegacyTextInputModifierNode node = (LegacyTextInputModifierNode) p0;
        TextInputServiceAdapter newAdapter = serviceAdapter;

        // The old adapter is disconnected and unbound from the node only while it is attached; a
        // detached node has no binding to remove.
        if (node.attached) {
            TextInputServiceAdapter oldAdapter = node.serviceAdapter;
            oldAdapter.disconnect();
            oldAdapter.unbind(node);
        }

        node.serviceAdapter = newAdapter;

        // After the swap the new adapter must not already hold a node; if it does,
        // Checks.illegalState is called before the node is stored.
        if (node.attached) {
            TextInputServiceAdapter adapter = node.serviceAdapter;
            if (adapter.node != null) {
                Checks.illegalState("Expected textInputModifierNode to be null");
            }
            adapter.node = node;
        }

        node.legacyState = legacyState;
        node.selectionManager = selectionManager;
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException if any of the three fields is null; with hashes a, b, c the
        // result is (a*31 + b)*31 + c.
        int result = serviceAdapter.hashCode();
        result = result * 31;
        result += legacyState.hashCode();
        result = result * 31;
        result += selectionManager.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        TextInputServiceAdapter adapter = serviceAdapter;
        LegacyFieldState state = legacyState;
        SelectionManager manager = selectionManager;
        return "LegacyAdaptingPlatformTextInputModifier(serviceAdapter=" + adapter + ", legacyTextFieldState=" + state + ", textFieldSelectionManager=" + manager + ')';
    }

    public LegacyTextInputModifierElement() {}
}
