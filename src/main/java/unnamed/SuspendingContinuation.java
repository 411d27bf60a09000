/*
 * Continuation frame for a suspending call to PointerAwaits.awaitEvent; on resume it stores the
 * result and calls that function again with itself.
 */
package unnamed;

public final class SuspendingContinuation extends BaseContinuation {
    public SuspendingContinuation(Continuation completion) {
        super(completion);
    }
    public SuspendedTask pendingCoroutine;
    public TimedDensityScope pendingResult;
    public int suspendState;
    public Object input;

    @Override
    public Object invokeSuspend(Object result){
        this.input=result;
        // Sets the sign bit while keeping the lower bits, so 1 becomes Integer.MIN_VALUE | 1.
        this.suspendState|=Integer.MIN_VALUE ;
        return PointerAwaits.awaitEvent(null,0L, this);
    }
}
