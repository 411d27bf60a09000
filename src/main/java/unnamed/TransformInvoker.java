/*
 * Two-argument callback that passes its stored layout, measure, constraints and offset to
 * owner.render with the given UiComposer, then returns UnitResult.INSTANCE.
 */
package unnamed;

public final class TransformInvoker implements Invokable {
    public ContentRenderer owner;
    public Descriptor layout;
    public Handler2 measure;
    public LongTupleKey constraints;
    public long offset;
    public int flags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ContentRenderer renderer = this.owner;
        Descriptor layoutDescriptor = this.layout;
        Handler2 handler2 = this.measure;
        LongTupleKey longTupleKey = this.constraints;
        long j = this.offset;
        int i = this.flags;
        UiComposer composer = (UiComposer) obj;
        ((Integer) obj2).getClass();
        // The stored flags are ORed with 1 before changedFlags, so stored flags of 6 are passed in
        // as 7.
        renderer.render(layoutDescriptor, handler2, longTupleKey, j, composer, Flags2.changedFlags(i | 1));
        return UnitResult.INSTANCE;
    }
}
