/*
 * Records a resume result in value, sets the top bit of state, and passes itself to
 * owner.continueWithState with two null arguments, returning what that call returns.
 */
package unnamed;

public final class ResumingContinuation extends ContinuationBase {
    public Object value;
    public int state;
    public final ComposeRuntime owner;

    public ResumingContinuation(ComposeRuntime owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object resume(Object result) {
        this.value = result;
        // the high bit marks the call as resumed
        state |= 0x80000000;
        return this.owner.continueWithState(null, null, this);
    }
}
