/*
 * Pointer input handler whose id, fixed at construction, selects which block runs against the
 * pointer input scope. jobCancellationHandler holds the one captured object, cast to the type that
 * branch expects. Each branch delegates to a ComposeRuntime helper or to the scope itself and
 * passes the continuation through.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.Unit;

public final class PointerInputHandler implements PointerInputEventHandler {

    public final byte id;

    /**
     * Its runtime type must match the id, for example a GestureHandler for id 0 and a
     * ContextMenuController for id 5. A mismatch throws ClassCastException.
     */
    public Object jobCancellationHandler;

    public PointerInputHandler(byte id) {
        this.id = id;
    }

    @Override
    public final Object invoke(fg1 pointerInputScope, ws continuation) {
        byte b = id;
        switch (b) {
            case 0: {
                Object object = unnamed.ComposeRuntime.runPointerBlock(pointerInputScope, new unnamed.SettingsSyncJob((unnamed.GestureHandler) jobCancellationHandler, null, (byte) 0), continuation);
                // A COROUTINE_SUSPENDED result is returned as is so the caller suspends, and any
                // other result becomes Unit. Every branch ends this way.
                return object == iu.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
            }
            case 1: {
                // Id 1 casts the scope to y22 and calls L0 on it directly instead of using a
                // ComposeRuntime helper.
                Object object = ((y22) pointerInputScope).L0(new unnamed.PointerCallbackHandler((unnamed.Callback) jobCancellationHandler, null, (byte) 1), continuation);
                return object == iu.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
            }
            case 2: {
                // Id 2 reads the holder's state once per invoke and passes that value with a null
                // second argument.
                Object object = unnamed.ComposeRuntime.awaitSuspend(pointerInputScope, ((unnamed.PointerStateValue) ((unnamed.PointerStateHolder) jobCancellationHandler).state.getValue()), null, continuation);
                return object == iu.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
            }
            case 3: {
                unnamed.PointerBlockHolderA pointerBlockHolderA = (unnamed.PointerBlockHolderA) jobCancellationHandler;
                Object object = unnamed.ComposeRuntime.awaitSuspend(pointerInputScope, pointerBlockHolderA.first, pointerBlockHolderA.second, continuation);
                return object == iu.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
            }
            case 4: {
                Object object = unnamed.ComposeRuntime.runPointerBlock(pointerInputScope, new unnamed.PointerHandler((unnamed.PointerContext) jobCancellationHandler, null), continuation);
                return object == iu.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
            }
            case 5: {
                // Id 5 wraps the controller's tryShowContextMenu in a FunctionReferenceAdapter
                // inside a SettingsSyncJob with variant 1. Id 0 instead uses variant 0 with the
                // gesture handler.
                Object object = unnamed.ComposeRuntime.runPointerBlock(pointerInputScope, new unnamed.SettingsSyncJob(new unnamed.FunctionReferenceAdapter(1, (unnamed.ContextMenuController) jobCancellationHandler, unnamed.ContextMenuController.class, "tryShowContextMenu", "tryShowContextMenu-k-4lQ0M(J)V", 0, (byte) 3), null, (byte) 1), continuation);
                return object == iu.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
            }
            default: {
                unnamed.PointerBlockHolderB pointerBlockHolderB = (unnamed.PointerBlockHolderB) jobCancellationHandler;
                Object object = unnamed.ComposeRuntime.awaitSuspend(pointerInputScope, pointerBlockHolderB.first, pointerBlockHolderB.second, continuation);
                return object == iu.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
            }
        }
    }
}
