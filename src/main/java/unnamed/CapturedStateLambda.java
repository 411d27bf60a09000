/*
 * Invokable that carries ten captured values in public fields and, when invoked with two
 * arguments, forwards them with the first argument to ComposeCallSite.compose, then returns Unit.
 */
package unnamed;

import kotlin.Unit;

public final class CapturedStateLambda implements Invokable {

    public FlowHandle flowCaptured;
    public Handler2 handlerCaptured;
    public FlowHandle flowCaptured2;
    public FlowHandle flowCaptured3;
    public ContextHandle contextHandle;
    public long longCaptured1;
    public long longCaptured2;
    public long longCaptured3;
    public long longCaptured4;
    public long longCaptured5;

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        FlowHandle flowHandle = flowCaptured;
        Handler2 handler2 = handlerCaptured;
        FlowHandle flowHandle2 = flowCaptured2;
        FlowHandle flowHandle3 = flowCaptured3;
        ContextHandle contextHandle = this.contextHandle;
        long a = longCaptured1;
        long b = longCaptured2;
        long c = longCaptured3;
        long d = longCaptured4;
        long e = longCaptured5;
        // arg1 must be a pc0 and arg2 an Integer or the casts throw ClassCastException; the
        // Integer's value is read and discarded.
        final pc0 composer = (pc0) arg1;
        ((Integer) arg2).intValue();
        // The last argument comes from Flags2.flag(7), not from the incoming integer.
        unnamed.ComposeCallSite.compose(flowHandle, handler2, flowHandle2, flowHandle3, contextHandle, a, b, c, d, e, composer, unnamed.Flags2.flag(7));
        return Unit.INSTANCE;
    }
}
