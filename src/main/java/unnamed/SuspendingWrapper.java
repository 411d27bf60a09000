/*
 * Builds on JobBase with the given active flag; invoke passes its continuation to awaitResult and
 * returns that result unchanged.
 */
package unnamed;

public final class SuspendingWrapper extends JobBase implements Transformer {
    public SuspendingWrapper(boolean active) {
        super(active);
    }

    @Override
    public final Object invoke(Cont continuation) {
        Object result = awaitResult(continuation);
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }
}
