/*
 * Holds one byte, fixed at construction and returned by b(); toString returns vj1.a(this), and
 * both methods are final, so subclasses cannot change either.
 */
package unnamed;

import java.io.Serializable;

public abstract class FixedArityFunction implements fc0, Serializable {
    public final byte e;

    public FixedArityFunction(int value) {
        // The value is narrowed to a byte, so anything outside -128 to 127 wraps: 200 is stored as
        // -56.
        this.e = (byte) value;
    }

    @Override
    public final int b() {
        // Returns the stored byte widened back to int, keeping the sign it wrapped to.
        return this.e;
    }

    @Override
    public final String toString() {
        return vj1.a(this);
    }
}
