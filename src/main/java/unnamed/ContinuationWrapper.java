/*
 * Continuation for a suspending call on InputEditor: when resumed it stores the result, sets the
 * sign bit of label, and calls runSuspending again with itself.
 */
package unnamed;

public final class ContinuationWrapper extends xs {
    public int label;
    public final InputEditor delegate;
    public Object result;

    public ContinuationWrapper(InputEditor editor, ws continuation) {
        super(continuation);
        this.delegate = editor;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return delegate.runSuspending(null, this);
    }
}
