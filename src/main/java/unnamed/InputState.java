/*
 * Plain holder of a text string, a layout data object and a settings source, with no logic of its
 * own.
 */
package unnamed;

public final class InputState extends ListUtils {
    public String text;
    public LayoutData layout;
    public SettingsSource settings;
}
