/*
 * Lookahead node that forwards each resolve and seek query to the owner's layout modifier. Each
 * call passes this node, the lookahead of the owner's wrapped node and the given value.
 */
package unnamed;

public final class DelegatingNode extends LookaheadNode {
    public final LayoutOwner owner;

    public DelegatingNode(LayoutOwner owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    public final int resolveStart(int v) {
        return this.owner.layoutModifier.resolveStart(this, this.owner.wrapped.lookahead(), v);
    }

    @Override
    public final int resolveLimit(int v) {
        return this.owner.layoutModifier.resolveLimit(this, this.owner.wrapped.lookahead(), v);
    }

    @Override
    public final int resolveEnd(int v) {
        return this.owner.layoutModifier.resolveEnd(this, this.owner.wrapped.lookahead(), v);
    }

    @Override
    public final Measured seekTo(long v) {
        // Constraints are applied and checked before the modifier measures. Its result is stored
        // on this node, and the node itself is returned.
        this.applyConstraints(v);
        ConstraintChecks.check(v);
        this.setResult(this.owner.layoutModifier.seekTo(this, this.owner.wrapped.lookahead(), v));
        return this;
    }

    @Override
    public final int resolveIndex(int v) {
        return this.owner.layoutModifier.resolveIndex(this, this.owner.wrapped.lookahead(), v);
    }

    @Override
    public final int copyTo(AlignmentKey key) {
        // The calculated position is recorded with its key in alignments before it is returned.
        int position = AlignmentUtils.calculate(this, key);
        this.alignments.put(position, key);
        return position;
    }
}
