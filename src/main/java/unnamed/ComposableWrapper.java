/*
 * Acts as a two-argument restart callback that calls one of three composable functions, chosen by
 * the variant byte. Each call gets the stored handle and slot objects, plus the composer passed as
 * the first argument. The second argument is unboxed as an Integer and otherwise ignored. The
 * stored changed flags are used instead, after going through IntBoxing.updateChangedFlags.
 */
package unnamed;

public final class ComposableWrapper implements CapturedStateFunction {
    public FlowHandle handle;
    public int changed;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    /**
     * Variant 0 calls Builder.render, 1 calls ThemeHolder.ThemedBoxImpl, and any other value calls
     * DropDownMenus.Backdrop. The slots must hold the types that variant casts them to, or invoke
     * throws ClassCastException.
     */
    public final byte variant;

    public ComposableWrapper(byte variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        KotlinUnit unit = KotlinUnit.INSTANCE;
        switch (variant) {
            case 0:
                CoroutineScopeLike composer = (CoroutineScopeLike) o;
                ((Integer) o1).intValue();
                SuspendStateMachine2 async = (SuspendStateMachine2) first;
                FlowHandle deferred = (FlowHandle) handle;
                NodeFieldsA job = (NodeFieldsA) third;
                FlowState text = (FlowState) fourth;
                FlowHandle displayText = (FlowHandle) second;
                // OR-ing 1 forces bit 0 of the flags on before the call; for example, a changed
                // value of 6 is passed on as 7.
                Builder.render(async, deferred, job, text, displayText, composer, IntBoxing.updateChangedFlags(this.changed | 1));
                return unit;

            case 1:
                CoroutineScopeLike composer1 = (CoroutineScopeLike) o;
                ((Integer) o1).intValue();
                PlainNode modifier = (PlainNode) first;
                ThemeColorProvider c = (ThemeColorProvider) second;
                OwnerWrapper j = (OwnerWrapper) third;
                GraphicsState i = (GraphicsState) fourth;
                FlowHandle j0 = handle;
                ThemeHolder.ThemedBoxImpl(modifier, c, j, i, j0, composer1, IntBoxing.updateChangedFlags(this.changed | 1));
                return unit;

            default:
                CoroutineScopeLike composer2 = (CoroutineScopeLike) o;
                ((Integer) o1).intValue();
                FlowHandle disperMenuExpanded = handle;
                TaskCallback settings = (TaskCallback) first;
                FlowState navigationController = (FlowState) fourth;
                ThemeSlot onThemeChange = (ThemeSlot) second;
                ThemeRule n = (ThemeRule) third;
                DropDownMenus.Backdrop(disperMenuExpanded, settings, navigationController, onThemeChange, n, composer2, IntBoxing.updateChangedFlags(this.changed | 1));
                return unit;
        }
    }
}
