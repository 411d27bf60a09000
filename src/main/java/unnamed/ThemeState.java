/*
 * Binds a captured scope, scale and flags into a two-argument function that renders PunctuationBar
 * with the supplied composer.
 */
package unnamed;

public final class ThemeState implements CapturedStateFunction {
    public BarScope scope;
    public float scale;
    public byte flags;

    @Override
    public final Object invoke(Object p1, Object p2) {
        BarScope barScope = this.scope;
        float f = this.scale;
        byte b = this.flags;
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // Bit 0 is set before conversion, so flags of 0 become changedFlags(1); the second
        // argument is only null-checked.
        ImeComposables.PunctuationBar(barScope, f, composer, IntBoxing.changedFlags(b | 1));
        return Unit.INSTANCE;
    }
}
