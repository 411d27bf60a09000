/*
 * A property reference whose kind byte decides what invoke returns, and which serves as its own
 * descriptor.
 */
package unnamed;

final public class ValueHolder extends PropertyRef implements ValueSupplier, TaskCallback {
    public final byte kind;

    public ValueHolder(Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return resolveValue();
    }

    @Override
    public final ValueInfo toDescriptor() {
        // The getClass call only touches ReflectionHolder.INSTANCE, which loads that class; this
        // object itself is returned.
        ReflectionHolder.INSTANCE.getClass();
        return this;
    }

    public final Object resolveValue() {
        byte b = this.kind;
        Object obj = this.target;
        // Kinds 0, 1 and any value other than 2 read target as a FlowState2 and return its value.
        // Kind 2 returns the simple class name of target instead.
        switch (b) {
            case 0:
                return ((FlowState2) obj).getValue();
            case 1:
                return ((FlowState2) obj).getValue();
            case 2:
                return obj.getClass().getSimpleName();
            default:
                return ((FlowState2) obj).getValue();
        }
    }
}
