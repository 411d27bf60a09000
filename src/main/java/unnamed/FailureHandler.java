/*
 * Completion handler that, when its job fails, cancels the stored continuation with that job's
 * cancellation cause. For a reusable continuation, it first loops over the delegate's state using
 * compare-and-swap. A claimed sentinel is replaced by the cause and handling ends there. A state
 * that is already a Throwable also ends handling. Any other state is cleared to null before
 * cancelling.
 */
package unnamed;

import sun.misc.Unsafe;

public final class FailureHandler extends CompletionNode {
    public CancellableContinuation future;

    @Override
    public final void onError(Throwable throwable) {
        CancellableContinuation future = this.future;
        Throwable cause = future.getCancellationCause(this.getJob());
        if (future.isReusable()) {
            ReusableContinuation delegate = (ReusableContinuation) future.delegate;
            while (true) {
                Unsafe unsafe = UnsafeAccess.UNSAFE;
                long offset = ReusableContinuation.STATE_OFFSET;
                Object state = unsafe.getObjectVolatile(delegate, offset);
                Marker claimed = DefaultPointerIcon.REUSABLE_CLAIMED_SENTINEL;
                if (Flags.areEqual(state, claimed)) {
                    // Hand the cause over to the claimed continuation.
                    if (unsafe.compareAndSwapObject(delegate, offset, claimed, cause)) {
                        return;
                    }
                } else {
                    if (state instanceof Throwable) {
                        return;
                    }
                    // A failed swap means the state changed in the meantime, so the loop reads it
                    // again.
                    if (unsafe.compareAndSwapObject(delegate, offset, state, null)) {
                        break;
                    }
                }
            }
        }
        future.cancel(cause);
        // Only a continuation that is not reusable is detached from its parent after the cancel.
        if (!future.isReusable()) {
            future.detachChild();
        }
    }
}
