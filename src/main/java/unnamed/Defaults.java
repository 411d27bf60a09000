/*
 * Builds the shared DEFAULT config once, at class load, from a builder whose value is 0.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public abstract class Defaults implements ConfigSource {
    public static final Config DEFAULT;

    static {
        ConfigBuilder builder = new ConfigBuilder();
        builder.value = 0;

        VarHandle.storeStoreFence();
        DEFAULT = CoroutineHelper.build(builder);
    }
}
