/*
 * Runnable that invokes the TaskCallback in its callback field; every branch of the id switch,
 * default included, makes that same single call.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {

    public final byte id;

    /**
     * Must be assigned before run executes, since run dereferences it without a null check.
     */
    public TaskCallback callback;

    public CallbackRunnable(byte id) {
        this.id = id;
    }

    @Override
    public final void run() {
        byte b = id;
        TaskCallback taskCallback = callback;
        switch (b) {
            case 0:
                taskCallback.call();
                return;
            case 1:
                taskCallback.call();
                return;
            default:
                taskCallback.call();
                return;
        }
    }
}
