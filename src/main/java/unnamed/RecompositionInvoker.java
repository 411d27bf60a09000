/*
 * Two-argument callback with two kinds that nest. The default kind renders ScopedLayouts with a
 * remembered lambda, which is a new kind 0 invoker carrying the same scope, state and content.
 * Kind 0 in turn provides its state through LocalStates.current and passes a remembered
 * ScopedContent of content and scope to LazyFactory.provideLocal. Both kinds first ask the
 * composer whether to run and call skip otherwise, and every path returns UnitResult.INSTANCE.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class RecompositionInvoker implements Invokable {
    public ScopeModel scope;
    public StateModel state;
    public FlowHandle content;
    public final byte kind;

    public RecompositionInvoker(byte b2) {
        this.kind = b2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b2 = this.kind;
        UnitResult unit = UnitResult.INSTANCE;
        boolean z = false;
        switch (b2) {
            case 0:
                StateModel stateModel = this.state;
                FlowHandle flowHandle = this.content;
                ScopeModel scopeModel = this.scope;
                UiComposer composer = (UiComposer) obj;
                int intValue = ((Integer) obj2).intValue();
                int i = intValue & 1;
                // The run check takes bit 0 of the flags and whether the low two bits differ from
                // 2. For flags 2, i is 0 and z stays false. For flags 3, i is 1 and z is true.
                if ((intValue & 3) != 2) {
                    z = true;
                }
                if (!composer.shouldRun(i, z)) {
                    composer.skip();
                    return unit;
                }
                ProvidedEntry provided = LocalStates.current.provide(stateModel);
                ScopedContent scopedContent = new ScopedContent((byte) 2);
                scopedContent.content = flowHandle;
                scopedContent.scope = scopeModel;
                // Orders the ScopedContent field writes before the object is handed to
                // rememberLambda.
                VarHandle.storeStoreFence();
                LazyFactory.provideLocal(provided, LazyFactory.rememberLambda(1199015344, scopedContent, composer), composer, 56);
                return unit;
            default:
                ScopeModel scopeModel2 = this.scope;
                StateModel stateModel2 = this.state;
                FlowHandle flowHandle2 = this.content;
                UiComposer composer2 = (UiComposer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                int i2 = intValue2 & 1;
                if ((intValue2 & 3) != 2) {
                    z = true;
                }
                if (!composer2.shouldRun(i2, z)) {
                    composer2.skip();
                    return unit;
                }
                // A new kind 0 invoker is built on each run and copies this instance's three
                // fields, so the nested lambda sees the same scope, state and content.
                RecompositionInvoker recompositionInvoker = new RecompositionInvoker((byte) 0);
                recompositionInvoker.state = stateModel2;
                recompositionInvoker.content = flowHandle2;
                recompositionInvoker.scope = scopeModel2;
                VarHandle.storeStoreFence();
                ScopedLayouts.render(scopeModel2, LazyFactory.rememberLambda(201187952, recompositionInvoker, composer2), composer2, 48);
                return unit;
        }
    }
}
