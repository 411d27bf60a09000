/*
 * Describes a veil modifier as a comparable value. create builds a VeilModifierNode from the
 * element's settings, and update copies the same settings onto an existing node so it can be
 * reused. Equality compares all five fields, and the hash combines those five with multiplier 31.
 * transition takes part in equality and hashing but is never copied to the node.
 */
package unnamed;

final class VeilModifierElement extends NodeElement2 {

    public AnimatedTransition transition;
    public VeilAnimationSpec veilAnimation;
    public EnterAnimation enter;
    public ExitAnimation exit;
    public TransformStateHolder mutableTransformState;

    public VeilModifierElement() {
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof VeilModifierElement) {
            VeilModifierElement veilModifierElement = (VeilModifierElement) obj;
            if (ObjectUtils.areEqual(this.transition, veilModifierElement.transition) && ObjectUtils.areEqual(this.veilAnimation, veilModifierElement.veilAnimation) && ObjectUtils.areEqual(this.enter, veilModifierElement.enter) && ObjectUtils.areEqual(this.exit, veilModifierElement.exit) && ObjectUtils.areEqual(this.mutableTransformState, veilModifierElement.mutableTransformState)) {
                return true;
            }
        }
        return false;
    }

    @Override // unnamed.NodeElement2
    public final Node2 create() {
        // create and update copy the same four fields. A field added to the node must be copied in
        // both places, or a reused node keeps stale values.
        VeilModifierNode veilModifierNode = new VeilModifierNode();
        veilModifierNode.veilAnimation = this.veilAnimation;
        veilModifierNode.enter = this.enter;
        veilModifierNode.exit = this.exit;
        veilModifierNode.mutableTransformState = this.mutableTransformState;
        return veilModifierNode;
    }

    @Override // unnamed.NodeElement2
    public final void update(Node2 node) {
        VeilModifierNode veilModifierNode = (VeilModifierNode) node;
        veilModifierNode.veilAnimation = this.veilAnimation;
        veilModifierNode.enter = this.enter;
        veilModifierNode.exit = this.exit;
        veilModifierNode.mutableTransformState = this.mutableTransformState;
    }

    /**
     * Every field is dereferenced here, and so are enter.data and exit.data, so none of them may
     * be null when the element is hashed.
     */
    public final int hashCode() {
        int hashCode = this.transition.hashCode() * 31;
        int hashCode2 = (this.veilAnimation.hashCode() + hashCode) * 31;
        int hashCode3 = (this.enter.data.hashCode() + hashCode2) * 31;
        int hashCode4 = (this.exit.data.hashCode() + hashCode3) * 31;
        return this.mutableTransformState.hashCode() + hashCode4;
    }

    public final String toString() {
        return "VeilModifierElement(transition=" + this.transition + ", veilAnimation=" + this.veilAnimation + ", enter=" + this.enter + ", exit=" + this.exit + ", mutableTransformState=" + this.mutableTransformState + ")";
    }
}
