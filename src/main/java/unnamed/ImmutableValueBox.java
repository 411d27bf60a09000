/*
 * Holds one value, set once by a subclass's constructor and read straight from the field.
 */
package unnamed;

/**
 * The value is fixed at construction and may be null.
 */
public abstract class ImmutableValueBox {
    public final Object value;

    public ImmutableValueBox(Object value) {
        this.value = value;
    }
}
