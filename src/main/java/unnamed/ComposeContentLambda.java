/*
 * Two-argument callback that renders the stored handler with the composer passed as its first
 * argument, passing the stored flags with bit 0 set, and returns the unit value.
 */
package unnamed;

public final class ComposeContentLambda implements Invokable {
    public Handler2 state;
    public byte flags;

    @Override
    public final Object invoke(Object o, Object o2) {
        Handler2 arg1 = state;
        byte flags = this.flags;
        Composer composer = (Composer)o;
        int i = flags | 1;
        ComposeHelper.render(arg1, composer, Flags2.box(i));
        return UnitValue.INSTANCE;
    }
}
