/*
 * Scaling contract: measure content within bounds and scale single values; enabled and optional
 * default to true, while reversed has no default.
 */
package unnamed;

public interface ContentScaler {

    Object measure(MeasureScope scope, CapturedStateFunction block, Bounds bounds);

    float scale(float value);

    default boolean isEnabled() {
        return true;
    }

    boolean isReversed();

    default boolean isOptional() {
        return true;
    }
}
