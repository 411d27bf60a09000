package unnamed;

import android.view.View;

import org.lorvito.lorvito.LorvitoInputMethodService;

public final class DeleteSwipeHandler implements BiCallback {
  public LorvitoInputMethodService inputService;
  public View view;
  public MutableBooleanState swipeState$delegate;
  public final byte $adaptId;

  public DeleteSwipeHandler(byte b) {
    this.$adaptId = b;
  }

  // A drag of more than 20 pixels to the left or upwards deletes once while the swipe is armed.
  @Override
  public final Object invoke(Object p0, Object p1) {
    switch(this.$adaptId) {
      case 0:
        long delta;
        float mx;
        LorvitoInputMethodService inputService = this.inputService;
        View view = this.view;
        MutableBooleanState swipeState$delegate = this.swipeState$delegate;
        PointerChange change = (PointerChange)p0;
        PackedSize dragAmount = (PackedSize)p1;
        // Positions pack x in the high 32 bits and y in the low 32 bits as float bit patterns.
        delta = change.previousPosition;
        long current = change.position;
        // The change is consumed before the threshold check, so even movement below 20 pixels is
        // marked consumed.
        change.consume();
        // These are per-event deltas, not totals: previous x 100 and current x 75 give mx -25,
        // which passes the -20 threshold.
        mx = Float.intBitsToFloat((int)(current >> 32)) - Float.intBitsToFloat((int)(delta >> 32));
        float my = Float.intBitsToFloat((int)(current & 4294967295L)) - Float.intBitsToFloat((int)(delta & 4294967295L));
        // The flag arms the swipe; clearing it after one delete means the rest of this drag
        // deletes nothing until the flag is set again.
        if ((Boolean)swipeState$delegate.getValue()) {
          // Horizontal movement is checked first, so a move both left and up deletes only once.
          if (-mx > 20.0F) {
            inputService.handleClick(ClickEvent.Delete);
            view.performHapticFeedback(13);
            inputService.afterInput();
            swipeState$delegate.setValue(Boolean.FALSE);
          } else if (-my > 20.0F) {
            inputService.handleClick(ClickEvent.Delete);
            view.performHapticFeedback(13);
            inputService.afterInput();
            swipeState$delegate.setValue(Boolean.FALSE);
          }
        }

        return UnitValue.INSTANCE;
      // Every adapter id other than 0 runs the same steps as case 0.
      default:
        LorvitoInputMethodService inputService1 = this.inputService;
        View view1 = this.view;
        MutableBooleanState swipeState$delegate1 = this.swipeState$delegate;
        PointerChange change1 = (PointerChange)p0;
        PackedSize dragAmount1 = (PackedSize)p1;
        long delta1 = change1.previousPosition;
        long current1 = change1.position;
        change1.consume();
        float mx1 = Float.intBitsToFloat((int)(current1 >> 32)) - Float.intBitsToFloat((int)(delta1 >> 32));
        float my1 = Float.intBitsToFloat((int)(current1 & 4294967295L)) - Float.intBitsToFloat((int)(delta1 & 4294967295L));
        if ((Boolean)swipeState$delegate1.getValue()) {
          if (-mx1 > 20.0F) {
            inputService1.handleClick(ClickEvent.Delete);
            view1.performHapticFeedback(13);
            inputService1.afterInput();
            swipeState$delegate1.setValue(Boolean.FALSE);
          } else if (-my1 > 20.0F) {
            inputService1.handleClick(ClickEvent.Delete);
            view1.performHapticFeedback(13);
            inputService1.afterInput();
            swipeState$delegate1.setValue(Boolean.FALSE);
          }
        }

        return UnitValue.INSTANCE;
    }
  }
}
