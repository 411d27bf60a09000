/*
 * A suspension frame for SuspendTarget.execute: it keeps scope, callback and label across a
 * suspension and, on resume, hands itself back to owner's execute with both other arguments null.
 */
package unnamed;

public final class TargetExecuteContinuation extends ContinuationBase {
    public ScopeRef scope;
    public Cont callback;
    public Object result;
    public int label;
    public final SuspendTarget owner;

    public TargetExecuteContinuation(SuspendTarget target, ContinuationBase parent) {
        super(parent);
        this.owner = target;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set on every resume before execute is re-entered with this
        // frame. result holds the resumed value.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, null, this);
    }
}
