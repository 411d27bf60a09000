package unnamed;

public final class SuspendingContinuation2 extends ContinuationBase {
    public int collector;
    public Object result;
    public TimedDensityScope scope;

    public SuspendingContinuation2(Resumable completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of collector and keeps the lower bits, then re-enters runSuspended
        // with this continuation.
        this.collector |= Integer.MIN_VALUE;
        return ScopeOperations.runSuspended(null, this);
    }
}
