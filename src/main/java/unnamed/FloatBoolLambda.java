/*
 * Restart callback that calls FloatBoolRenderer.render again with its four captured fields and the
 * composer from its first argument. The second argument is unboxed but its value is unused.
 */
package unnamed;

public final class FloatBoolLambda implements BiCallback {
  public float $accuracy;
  public boolean $hasAccuracy;
  public byte $quality;
  public byte $transparent;

  @Override
  public final Object invoke(Object p0, Object p1) {
    float accuracy = this.$accuracy;
    boolean hasAccuracy = this.$hasAccuracy;
    byte quality = this.$quality;
    byte transparent = this.$transparent;
    ComposerState composer = (ComposerState)p0;
    ((Integer)p1).intValue();
    FloatBoolRenderer.render(accuracy, hasAccuracy, composer, ChangedFlags.update(quality | 1), transparent);
    return UnitValue.INSTANCE;
  }
}
