/*
 * Pairs data with a boolean that is true for any nonzero flag.
 */
package unnamed;

public final class FlaggedValue {
    public final boolean enabled;
    public final FlagData value;

    public FlaggedValue(int flag, FlagData data) {
        this.enabled = flag != 0;
        this.value = data;
    }
}
