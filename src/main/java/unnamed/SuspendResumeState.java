/*
 * Continuation frame for SuspendingHost.runSuspending. On resume it stores the result, sets the
 * sign bit of label and re-enters runSuspending with itself.
 */
package unnamed;

public final class SuspendResumeState extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendingHost owner;

    public SuspendResumeState(SuspendingHost owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.runSuspending(this);
    }
}
