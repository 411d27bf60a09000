/*
 * Pointer-input handler that runs a GestureCoroutine over the pointer scope and gesture state
 * inside coroutineScope. Id 0 passes mode 0 to the coroutine, and any other id passes mode 1.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerDragHandler implements PointerInputEventHandler {
  public GestureState gestureState;
  public final byte $adaptId;

  public PointerDragHandler(byte b) {
    this.$adaptId = b;
  }

  @Override
  public final Object invoke(PointerScope scope, CoroutineContinuation completion) {
    Object unit = UnitValue.INSTANCE;
    switch(this.$adaptId) {
      case 0: {
        Object result = CoroutineScopes.coroutineScope(new GestureCoroutine(scope, gestureState, null, (byte) 0), completion);
        // A suspended marker is returned as it is so the caller can resume later, and any
        // completed result is replaced by Unit.
        return result == CoroutineSuspendMarker.COROUTINE_SUSPENDED ? result : unit;
      }
      default: {
        Object result = CoroutineScopes.coroutineScope(new GestureCoroutine(scope, gestureState, null, (byte) 1), completion);
        return result == CoroutineSuspendMarker.COROUTINE_SUSPENDED ? result : unit;
      }
    }
  }
}
