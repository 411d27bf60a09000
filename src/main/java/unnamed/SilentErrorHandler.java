/*
 * Handles an error by resuming the stored continuation with Unit, dropping the cause, and never
 * reports it as retryable.
 */
package unnamed;

public final class SilentErrorHandler extends ErrorHandler {

    public CancellableContinuation continuation;

    @Override
    public final boolean isRetryable() {
        return false;
    }

    @Override
    public final void onError(Throwable cause) {
        this.continuation.resume(Unit.INSTANCE);
    }
}
