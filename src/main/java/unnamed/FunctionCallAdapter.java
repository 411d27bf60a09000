/*
 * Restart callback that reruns DispatchContent.content with its captured dispatch, hint,
 * selection, time and mode, taking the composer from its first argument. framesPerRing gets its
 * lowest bit set before ChangedFlags.update, so 4 becomes 5. The second argument is unboxed and
 * otherwise ignored.
 */
package unnamed;

public final class FunctionCallAdapter implements BiCallback {
  public Dispatch this$0;
  public String $imeHint;
  public FlowState $selection;
  public long $now;
  public short $framesPerRing;
  public byte $avodMode;

  @Override
  public final Object invoke(Object p0, Object p1) {
    Dispatch dispatch = this.this$0;
    String imeHint = this.$imeHint;
    FlowState selection = this.$selection;
    long now = this.$now;
    short framesPerRing = this.$framesPerRing;
    byte avodMode = this.$avodMode;
    ComposerState composer = (ComposerState)p0;
    ((Integer)p1).intValue();
    DispatchContent.content(dispatch, imeHint, selection, now, composer, ChangedFlags.update(framesPerRing | 1), avodMode);
    return UnitValue.INSTANCE;
  }
}
