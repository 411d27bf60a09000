/*
 * Holds a key callback, a value callback and a FlowHandle transform in final fields. The key and
 * value are exposed through KeyValuePair, and the transform is reachable only as a field.
 */
package unnamed;

final public class KeyValueEntry implements KeyValuePair {
    public final Callback key;
    public final Callback value;
    public final FlowHandle transform;

    public KeyValueEntry(Callback key, Callback value, FlowHandle transform) {
        this.key = key;
        this.value = value;
        this.transform = transform;
    }

    @Override
    public final Callback getValue() {
        return this.value;
    }

    @Override
    public final Callback getKey() {
        return this.key;
    }
}
