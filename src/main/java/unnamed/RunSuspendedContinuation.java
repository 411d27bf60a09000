/*
 * Resume point for ScopeOperations.runSuspended. Each resume stores the result, flags collector
 * and calls runSuspended again with a null first argument and this object. This class itself never
 * reads collector or scope.
 */
package unnamed;

public final class RunSuspendedContinuation extends ContinuationBase {
    public int collector;
    public Object result;
    public TimedDensityScope scope;

    public RunSuspendedContinuation(Resumable completion) {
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
