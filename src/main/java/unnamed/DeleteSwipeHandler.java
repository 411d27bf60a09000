/*
 * Pointer-drag callback for a keyboard view that clears the input service's typed buffer after a
 * quick leftward or upward move, with sound and haptic feedback, while a shared swipe flag is set.
 * Its three fields must be assigned before the first call. The byte id only picks a switch branch,
 * and both branches run identical steps.
 */
package unnamed;

import android.view.View;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.lorvito.lorvito.LorvitoInputMethodService;

public final class DeleteSwipeHandler implements Function2 {
  public LorvitoInputMethodService inputService;
  public View view;
  public MutableState<Boolean> swipeState$delegate;
  public final byte $adaptId;

  public DeleteSwipeHandler(byte b) {
    this.$adaptId = b;
  }

  // A drag of more than 20 pixels to the left or upwards clears what is typed, once while the swipe is armed.
  @Override
  public final Object invoke(Object p0, Object p1) {
    switch(this.$adaptId) {
      case 0:
        long delta;
        float mx;
        LorvitoInputMethodService inputService = this.inputService;
        View view = this.view;
        MutableState<Boolean> swipeState$delegate = this.swipeState$delegate;
        PointerInputChange change = (PointerInputChange)p0;
        Offset dragAmount = (Offset)p1;
        // Each position packs x as float bits in the high 32 bits and y in the low 32 bits, which
        // the shifts and masks below unpack.
        delta = DeleteSwipeHandlerHolder.previousPosition(change);
        long current = DeleteSwipeHandlerHolder.position(change);
        // Marks this move as consumed for the pointer handlers that run after this one.
        change.consume();
        // Distances run from the previous to the current position of this single change, not from
        // where the drag began: previous x 100 and current x 75 give mx = -25, so -mx = 25 is over
        // 20 and the buffer is cleared.
        mx = Float.intBitsToFloat((int)(current >> 32)) - Float.intBitsToFloat((int)(delta >> 32));
        float my = Float.intBitsToFloat((int)(current & 4294967295L)) - Float.intBitsToFloat((int)(delta & 4294967295L));
        // The flag arms the swipe; resetting it after one clear means the rest of this drag
        // clears nothing until the flag is set again.
        if ((Boolean)swipeState$delegate.getValue()) {
          // Horizontal movement is checked first, so a move both left and up clears only once.
          if (-mx > 20.0F) {
            inputService.audioFeedback(SoundEffect.Delete);
            view.performHapticFeedback(13);
            inputService.clearBuffer();
            swipeState$delegate.setValue(Boolean.FALSE);
          } else if (-my > 20.0F) {
            inputService.audioFeedback(SoundEffect.Delete);
            view.performHapticFeedback(13);
            inputService.clearBuffer();
            swipeState$delegate.setValue(Boolean.FALSE);
          }
        }

        return Unit.INSTANCE;
      // Any id other than 0 lands here and runs the same delete check as case 0 on its own copies
      // of the fields.
      default:
        LorvitoInputMethodService inputService1 = this.inputService;
        View view1 = this.view;
        MutableState<Boolean> swipeState$delegate1 = this.swipeState$delegate;
        PointerInputChange change1 = (PointerInputChange)p0;
        Offset dragAmount1 = (Offset)p1;
        long delta1 = DeleteSwipeHandlerHolder.previousPosition(change1);
        long current1 = DeleteSwipeHandlerHolder.position(change1);
        change1.consume();
        float mx1 = Float.intBitsToFloat((int)(current1 >> 32)) - Float.intBitsToFloat((int)(delta1 >> 32));
        float my1 = Float.intBitsToFloat((int)(current1 & 4294967295L)) - Float.intBitsToFloat((int)(delta1 & 4294967295L));
        if ((Boolean)swipeState$delegate1.getValue()) {
          if (-mx1 > 20.0F) {
            inputService1.audioFeedback(SoundEffect.Delete);
            view1.performHapticFeedback(13);
            inputService1.clearBuffer();
            swipeState$delegate1.setValue(Boolean.FALSE);
          } else if (-my1 > 20.0F) {
            inputService1.audioFeedback(SoundEffect.Delete);
            view1.performHapticFeedback(13);
            inputService1.clearBuffer();
            swipeState$delegate1.setValue(Boolean.FALSE);
          }
        }

        return Unit.INSTANCE;
    }
  }
}
