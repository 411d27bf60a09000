/*
 * Forwards a two-argument call to one of two render routines, chosen by the kind byte fixed at
 * construction. The untyped first and second fields are cast at call time to the types that kind
 * expects. Both paths set bit 1 in flags before adjusting them, and the call always returns Unit.
 */
package unnamed;

public final class BoundInvokable implements CapturedStateFunction {
    public final byte kind;
    public FlowState scope;
    public long timeMillis;
    public int flags;

    public BoundInvokable(byte kind) {
        this.kind = kind;
    }

    public Object first;
    public Object second;

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        byte kind = this.kind;
        Object obj = KotlinUnit.INSTANCE;
        switch (kind) {
            case 0:
                Request request = (Request) this.first;
                String s = (String) this.second;
                FlowState scope = this.scope;
                long timeMillis = this.timeMillis;
                ((Integer) arg2).intValue();
                Dispatch.render(request, s, scope, timeMillis, (CoroutineScopeLike) arg1, IntBoxing.adjustFlags(this.flags | 1));
                break;
            // Every kind other than 0 takes this path.
            default:
                ((Integer) arg2).intValue();
                Helper.render((Descriptor) this.first, this.scope, (LongTupleKey) this.second, this.timeMillis, (CoroutineScopeLike) arg1, IntBoxing.adjustFlags(this.flags | 1));
                break;
        }
        return obj;
    }
}
