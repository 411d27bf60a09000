/*
 * Forwards Android key-down and key-up events to two optional callbacks. Each event is wrapped in
 * a new KeyEventWrapper, and the callback's result, which must be a Boolean or the cast fails, is
 * returned. If no callback is set for that direction, the method returns false.
 */
package unnamed;

import android.view.KeyEvent;

import java.lang.invoke.VarHandle;

public final class KeyEventListener extends Node2 implements KeyHandler {
    public Callback keyDownHandler;
    public Callback keyUpHandler;

    @Override
    public final boolean handleKeyDown(KeyEvent event) {
        Callback callback = this.keyDownHandler;
        if (callback != null) {
            KeyEventWrapper wrapper = new KeyEventWrapper();
            wrapper.nativeEvent = event;
            // The fence orders the nativeEvent store before the wrapper is handed to the callback.
            VarHandle.storeStoreFence();
            return ((Boolean) callback.invoke(wrapper)).booleanValue();
        }
        return false;
    }

    @Override
    public final boolean handleKeyUp(KeyEvent event) {
        Callback callback = this.keyUpHandler;
        if (callback != null) {
            KeyEventWrapper wrapper = new KeyEventWrapper();
            wrapper.nativeEvent = event;
            VarHandle.storeStoreFence();
            return ((Boolean) callback.invoke(wrapper)).booleanValue();
        }
        return false;
    }
}
