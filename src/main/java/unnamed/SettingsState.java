/*
 * Holds a listener, a timeout in milliseconds and an enabled flag on top of DelayHelper.
 */
package unnamed;

public final class SettingsState extends DelayHelper {
    public InputCallback listener;
    public long timeoutMillis;
    public boolean enabled;
}
