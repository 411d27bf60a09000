/*
 * Restart callback that reruns ScreenComposables.screen with its eight captured arguments and the
 * composer taken from its first argument. The second argument is unboxed and its value ignored.
 */
package unnamed;

public final class ScreenDrawLambda implements BiCallback {
  public TaskCallback layoutState;
  public FlowState textStyle;
  public boolean enabled;
  public ContextHandle colors;
  public ShapeStyle shape;
  public ContentSpec content;
  public Padding modifier;
  public ContentLambda labelState;
  public int index;
  public short flags;

  @Override
  public final Object invoke(Object p0, Object p1) {
    TaskCallback taskCallback = this.layoutState;
    FlowState flowState = this.textStyle;
    boolean state = this.enabled;
    ContextHandle contextHandle = this.colors;
    ShapeStyle shapeStyle = this.shape;
    ContentSpec contentSpec = this.content;
    Padding padding = this.modifier;
    ContentLambda contentLambda = this.labelState;
    int state2 = this.index;
    short n = this.flags;
    ComposerState composer = (ComposerState) p0;
    ((Integer) p1).intValue();

    // index has its lowest bit set before ChangedFlags.update, so 6 becomes 7, while the flags
    // short is passed through unchanged as the last argument.
    ScreenComposables.screen(taskCallback, flowState, state, contextHandle, shapeStyle, contentSpec,
            padding, contentLambda,
            composer,
            ChangedFlags.update(state2 | 1), n);
    return UnitValue.INSTANCE;
  }
}
