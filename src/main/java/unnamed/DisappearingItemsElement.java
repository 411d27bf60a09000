/*
 * Element that carries an ns0 animator, creates wy nodes holding it, and passes a changed animator
 * on to an existing node. equals and hashCode depend only on the animator, so two elements with
 * the same animator are equal.
 */
package unnamed;

final class DisappearingItemsElement extends NodeElement2 {
    public ns0 animator;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DisappearingItemsElement)) {
            return false;
        } else if (!Flags.j(this.animator, ((DisappearingItemsElement)other).animator)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final Node2 create() {
        ns0 animator = this.animator;
        wy node = new wy();
        node.s = animator;
        return node;
    }

    @Override
    public final void update(Node2 node) {
        wy instance = (wy)node;
        ns0 animator = this.animator;
        if (!Flags.j(instance.s, animator)) {
            // The swap happens only while the node's e.r flag is set. Otherwise the node keeps its
            // old animator and the new one is dropped. The old animator first gets d() and its b
            // field cleared, and getClass throws if the new animator is null.
            if (instance.e.r) {
                ns0 previous = instance.s;
                previous.d();
                previous.b = null;
                animator.getClass();
                instance.s = animator;
            }
        }
    }

    @Override
    public final int hashCode() {
        return this.animator.hashCode();
    }

    @Override
    public final String toString() {
        return "DisplayingDisappearingItemsElement(animator=" + this.animator + ")";
    }

    public DisappearingItemsElement() {}
}
