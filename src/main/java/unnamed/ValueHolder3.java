package unnamed;

/**
 * The value is fixed at construction and may be null.
 */
public abstract class ValueHolder3 {
    public final Object value;

    public ValueHolder3(Object value) {
        this.value = value;
    }
}
