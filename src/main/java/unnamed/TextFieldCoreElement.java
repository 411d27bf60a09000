/*
 * Modifier element that builds and updates a ScrollableNode from four values: a state holder, a
 * style, a transform mode and a single-line flag. create fills a new node and links it to a fresh
 * ScrollActionHolder before building its scroll actions. update copies the values into an existing
 * node. It calls Notifier.notifyChanged when the mode changes and rebuilds the scroll actions when
 * the flag changes. equals and hashCode compare the same four values.
 */
package unnamed;

import java.lang.invoke.VarHandle;

final class TextFieldCoreElement extends NodeElement2 {
    public ValueHolder state;
    public StyleSpec textStyle;
    public TransformMode visualTransformation;
    public boolean singleLine;

    @Override
    public final boolean equals(Object p0) {
        if (this == p0) return true;
        if (!(p0 instanceof TextFieldCoreElement)) return false;
        TextFieldCoreElement other = (TextFieldCoreElement) p0;
        // State and mode are compared by identity, the style with areEqual, and the flag by value.
        return state == other.state
                && ValueUtils.areEqual(textStyle, other.textStyle)
                && visualTransformation == other.visualTransformation
                && singleLine == other.singleLine;
    }

    @Override
    public final Node2 create() {
        ValueHolder currentState = state;
        StyleSpec currentTextStyle = textStyle;
        TransformMode currentVisualTransformation = visualTransformation;
        boolean currentSingleLine = singleLine;
        // Field mapping: state to container, style to scrollSpec, mode to axis, and the flag to
        // reverseLayout.
        ScrollableNode node = new ScrollableNode();
        node.container = currentState;
        node.scrollSpec = currentTextStyle;
        node.axis = currentVisualTransformation;
        node.reverseLayout = currentSingleLine;
        // The holder gets its back reference to the node before the fence, so it is set by the
        // time the node refers to it.
        ScrollActionHolder holder = new ScrollActionHolder((byte) 0);
        holder.node = node;
        VarHandle.storeStoreFence();
        node.scrollAction = holder;
        // Scroll actions are built only after all four values and the holder are in place.
        node.initScrollActions();
        VarHandle.storeStoreFence();
        return node;
    }

    @Override
    public final void update(Node2 p0) {
        ScrollableNode node = (ScrollableNode) p0;
        ValueHolder currentState = state;
        StyleSpec currentTextStyle = textStyle;
        TransformMode currentVisualTransformation = visualTransformation;
        boolean currentSingleLine = singleLine;
        node.container = currentState;
        node.scrollSpec = currentTextStyle;
        Object prevAxis = node.axis;
        node.axis = currentVisualTransformation;
        // The mode is compared by identity, so an equal but distinct value still triggers a
        // notify.
        if (prevAxis != currentVisualTransformation) {
            Notifier.notifyChanged(node);
        }
        boolean prevReverse = node.reverseLayout;
        // An unchanged flag returns early, keeping the existing scroll actions; a changed one
        // rebuilds them and then notifies.
        if (prevReverse == currentSingleLine) return;
        node.reverseLayout = currentSingleLine;
        node.initScrollActions();
        Notifier.notifyChanged(node);
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException if state, style or mode is null; each term is added and then
        // multiplied by 31 before the final 1237 is added.
        int result = state.hashCode() * 31;
        result = (textStyle.hashCode() + result) * 31;
        result = (visualTransformation.hashCode() + result) * 31;
        result = (Boolean.hashCode(singleLine) + result) * 31;
        return result + 1237;
    }

    public TextFieldCoreElement() {}
}
