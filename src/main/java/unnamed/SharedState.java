/*
 * Holds one process-wide AtomicReference that starts at Defaults.INITIAL.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SharedState {
    public static final AtomicReference state = new AtomicReference<>(Defaults.INITIAL);
}
