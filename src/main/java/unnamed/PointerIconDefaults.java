/*
 * Exposes one shared constant equality policy, set to the default.
 */
package unnamed;

public interface PointerIconDefaults {

    public static final EqualityPolicy policy = EqualityPolicy.DEFAULT;
}
