/*
 * Mutable holder whose public timestamp field is returned unchanged by getTimestamp.
 */
package unnamed;

final public class TimeValue implements Timed {
    public long timestamp;

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }
}
