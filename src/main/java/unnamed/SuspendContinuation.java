/*
 * Continuation for a suspending await on owner. When resumed, it saves the result, sets the sign
 * bit of label and enters owner.await again with 0.0F and itself.
 */
package unnamed;

public final class SuspendContinuation extends BaseContinuation {
    public Object result;
    public final SuspendingSource owner;
    public int label;

    public SuspendContinuation(SuspendingSource owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the call as resumed.
        this.label |= 0x80000000;
        return owner.await(0.0F, this);
    }
}
