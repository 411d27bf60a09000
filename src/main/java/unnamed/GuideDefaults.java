/*
 * Holds one shared ZeroSpacing, built with 0, as the DEFAULT constant.
 */
package unnamed;

public abstract class GuideDefaults {
   public static final ZeroSpacing DEFAULT = new ZeroSpacing(0);
}
