/*
 * Invokable that holds eleven captured values in public fields and, when called with two
 * arguments, passes them and the first argument to ComposeRuntime.compose, returning Unit.
 */
package unnamed;

import kotlin.Unit;

public final class ContentLambda implements Invokable {

    public ComposeHost node;
    public String tag;
    public Handler2 typedTag;
    public Key contextHandle;
    public Dispatcher subcomposition;
    public Dispatcher compositionContext;
    public Dispatcher placeables;
    public Dispatcher updateFunction;
    public Lane nestedSubcomposition;
    public Lane rememberedProperties;
    public Callback isComposing;

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        ComposeHost composeHost = node;
        String str = tag;
        Handler2 handler2 = typedTag;
        Key key = contextHandle;
        Dispatcher dispatcher = subcomposition;
        Dispatcher dispatcher2 = compositionContext;
        Dispatcher dispatcher3 = placeables;
        Dispatcher dispatcher4 = updateFunction;
        Lane lane = nestedSubcomposition;
        Lane lane2 = rememberedProperties;
        Callback callback = isComposing;
        // The casts throw ClassCastException unless arg1 is a pc0 and arg2 an Integer; the
        // integer's value is never used.
        final pc0 composer = (pc0) arg1;
        ((Integer) arg2).intValue();
        // Argument order matters: the eleven captured values go in declaration order, then the
        // composer, then Flags2.flag(1) in place of the incoming integer.
        unnamed.ComposeRuntime.compose(composeHost, str, handler2, key, dispatcher, dispatcher2, dispatcher3, dispatcher4, lane, lane2, callback, composer, unnamed.Flags2.flag(1));
        return Unit.INSTANCE;
    }
}
