/*
 * Continuation with an empty context whose resumeWith drops the next link and stores whatever
 * result it is given in value, so the holder ends up keeping the last result.
 */
package unnamed;

public final class ChainedValueHolder implements Continuation {
    public CoroutineContextKey owner;
    public Continuation next;
    public Object value;

    @Override
    public final CoroutineContext getContext() {
        return EmptyContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object result) {
        this.next = null;
        this.value = result;
    }
}
