/*
 * Lets a suspended Session.execute resume: invokeSuspend saves the value and re-enters execute on
 * the same Session, with itself as the continuation.
 */
package unnamed;

/**
 * Continuation for owner.execute. result holds the resumed value and label the step to resume at.
 */
public final class SessionExecuteContinuation extends ContinuationBase {
    public final Session owner;
    public Object result;
    public ReceiverScope receiver;
    public int label;

    public SessionExecuteContinuation(Session session, ContinuationBase completion) {
        super(completion);
        // Fixed at construction, so every resumption goes back to the Session that suspended.
        this.owner = session;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption
        this.label |= Integer.MIN_VALUE;
        // This re-enters execute with the continuation itself, so it can resume from label.
        return this.owner.execute(0L, this);
    }
}
