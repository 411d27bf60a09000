/*
 * Exposes ValueCollector.emit as a three-argument function object: invoke casts its arguments to a
 * collector and a Continuation and returns whatever emit returns.
 */
package unnamed;

public final class EmitFunctionReference extends FunctionReferenceBase implements Function3 {

    /**
     * This is the shared instance; arity 3 counts the receiver plus emit's two parameters.
     */
    public static final EmitFunctionReference INSTANCE = new EmitFunctionReference(3, ValueCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    public EmitFunctionReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object collector, Object value, Object continuation) {
        return ((ValueCollector) collector).emit(value, (Continuation) continuation);
    }
}
