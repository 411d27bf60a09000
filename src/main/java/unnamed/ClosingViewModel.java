/*
 * Gives a view model one CloseableRegistry, built and published by the constructor. clear() closes
 * every keyed and unkeyed resource in it under its lock, then calls the onCleared hook, which
 * subclasses may override.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public abstract class ClosingViewModel {
    public final CloseableRegistry registry;

    public ClosingViewModel() {
        CloseableRegistry holder = new CloseableRegistry();
        holder.lock = new SettingsBuilder((byte) 0);
        holder.keyedCloseables = new LinkedHashMap<>();
        holder.closeables = new LinkedHashSet<>();
        // The store-store fence orders the holder's field writes before the registry reference is
        // published, so another thread that sees registry also sees those fields set.
        VarHandle.storeStoreFence();
        this.registry = holder;
    }

    public final void clear() {
        CloseableRegistry registry = this.registry;
        // isClosed is set before the lock is taken, so a repeated clear() skips the closing loops
        // but still runs onCleared.
        if (registry != null && !registry.isClosed) {
            registry.isClosed = true;
            synchronized (registry.lock) {
                for (AutoCloseable autoCloseable : (Collection<AutoCloseable>) registry.keyedCloseables.values()) {
                    CloseableRegistry.closeWithoutThrowing(autoCloseable);
                }
                Iterator it = registry.closeables.iterator();
                while (it.hasNext()) {
                    CloseableRegistry.closeWithoutThrowing((AutoCloseable) it.next());
                }
                registry.closeables.clear();
            }
        }
        onCleared();
    }

    public void onCleared() {
    }
}
