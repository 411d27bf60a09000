/*
 * Holds a Throwable as a serializable value whose equality, hash and text all derive from that
 * cause alone.
 */
package unnamed;

import java.io.Serializable;

public final class Failure implements Serializable {
    public Throwable cause;

    @Override
    public final boolean equals(Object other) {
        // Equal only when the other object is also a Failure and Flags.areEqual accepts both
        // causes.
        return other instanceof Failure && Flags.areEqual(this.cause, ((Failure) other).cause);
    }

    @Override
    public final int hashCode() {
        return this.cause.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(" + this.cause + ")";
    }
}
