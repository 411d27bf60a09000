/*
 * Holds one shared TimingSpec built from 0xF, 0 and Curves.DEFAULT.
 */
package unnamed;

public abstract class DefaultConfig {
    public static final TimingSpec DEFAULT_CONFIG;

    static {
        DEFAULT_CONFIG = new TimingSpec(0xF, 0, Curves.DEFAULT);
    }
}
