/*
 * Coroutine body that takes a scope, a packed size and a continuation. invoke binds a fresh
 * instance to the same owner and the given continuation and runs it at once. invokeSuspend
 * rethrows a failed result and otherwise marks the owner active.
 */
package unnamed;

public final class CollapseContinuation extends Cont implements Function3{
    public final GestureTarget owner;

    @Override
    public Object invoke(Object arg1, Object arg2, Object arg3){
        CoroutineScope2 t=(CoroutineScope2)arg1;
        long v2=((PackedSize)arg2).packed;

        Continuation j=(Continuation)arg3;
        CollapseContinuation v=new CollapseContinuation(owner,j);
        Unit a=Unit.INSTANCE;
        v.invokeSuspend(a);
        return a;
    }

    public CollapseContinuation(GestureTarget owner,Continuation w){
        // Arity 3 matches the three arguments that invoke takes.
        super(3,w);
        this.owner=owner;
    }

    @Override
    public Object invokeSuspend(Object arg0){
        CoroutineSingletons u=CoroutineSingletons.COROUTINE_SUSPENDED;
        SharedUtils.rethrowWrapped(arg0);
        owner.setActive(true);
        return Unit.INSTANCE;
    }
}
