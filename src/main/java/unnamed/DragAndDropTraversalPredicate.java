/*
 * Traversal callback whose behaviour is chosen by kind and which records its outcome in the e flag
 * of the shared pj1 state. Kind 0 skips the subtree of any node whose r flag is false; otherwise
 * it logs when u is not null, clears u and continues. Kind 1 sets e false and cancels at the first
 * listener whose u is set. Any other kind sets e false when the nested f.a.a.f text is not empty.
 * traversalState must be assigned before the paths that touch it run.
 */
package unnamed;

import kotlin.Unit;

public final class DragAndDropTraversalPredicate implements Callback {
    public pj1 traversalState;
    public final byte kind;

    public DragAndDropTraversalPredicate(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        byte kind = this.kind;
        pj1 state = this.traversalState;
        switch (kind) {
            case 0: {
                wz node = (wz)value;
                if (!node.r) {
                    return pb2.SkipSubtreeAndContinueTraversal;
                } else {
                    if (node.u != null) {
                        Logger.b("DragAndDropTarget self reference must be null at the start of a drag and drop session");
                    }
                    node.u = null;
                    state.e = state.e;
                    return pb2.ContinueTraversal;
                }
            }
            case 1: {
                Listener listener = ((Listener)value);
                if (listener.u) {
                    state.e = false;
                    return pb2.CancelTraversal;
                } else {
                    return pb2.ContinueTraversal;
                }
            }
            default: {
                nr1 delta = ((nr1)value);
                if (delta.f.a.a.f.length() > 0) {
                    state.e = false;
                }
                return Unit.INSTANCE;
            }
        }
    }

}
