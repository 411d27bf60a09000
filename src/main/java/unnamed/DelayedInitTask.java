/*
 * Runnable whose kind selects between two steps. Kind 0 moves the work onto a background thread by
 * scheduling a kind-1 copy that holds the same context. Any other kind runs InitUtils.runInit with
 * that context and a new StartupListener.
 */
package unnamed;

import android.content.Context;

import java.lang.invoke.VarHandle;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DelayedInitTask implements Runnable {

    public final byte kind;
    public Context context;

    public DelayedInitTask(byte kind) { this.kind = kind; }

    @Override
    public final void run() {
        byte variant = kind;
        Context ctx = context;
        switch (variant) {
            case 0 -> {
                // hand the real work to a single background thread
                ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
                final DelayedInitTask task = new DelayedInitTask((byte) 1);
                task.context = ctx;
                // Keeps the store of context ordered ahead of handing the task to the executor, so
                // the worker thread reads the context that was set here.
                VarHandle.storeStoreFence();
                executor.execute(task);
            }
            default -> InitUtils.runInit(ctx, new StartupListener(), InitUtils.FLAG, false);
        }
    }
}
