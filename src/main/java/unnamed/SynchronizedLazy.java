/*
 * Computes a value on first getValue by compare-and-set on f, starting from the UNINITIALIZED
 * marker, then drops the initializer so it can be released.
 */
package unnamed;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SynchronizedLazy implements Lazy, Serializable {
    public static final AtomicReferenceFieldUpdater valueUpdater = AtomicReferenceFieldUpdater.newUpdater(SynchronizedLazy.class, Object.class,
            "f");
    public volatile TaskCallback initializer;
    public volatile Object f;

    @Override
    public final Object getValue() {
        Object value = this.f;
        Defaults uninitialized = Defaults.UNINITIALIZED;
        if (value != uninitialized) {
            return value;
        }
        TaskCallback initializer = this.initializer;
        if (initializer != null) {
            // Concurrent first callers may each run the initializer. Only one compareAndSet
            // succeeds; the others fall through and return the value the winner stored.
            Object newValue = initializer.call();
            if (valueUpdater.compareAndSet(this, uninitialized, newValue)) {
                // The initializer is cleared only after f holds the value, so any caller that
                // finds it null will read a set f.
                this.initializer = null;
                return newValue;
            }
        }

        return this.f;
    }

    @Override
    public final String toString() {
        // Reading f directly keeps toString from triggering initialization.
        if (f != Defaults.UNINITIALIZED) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
