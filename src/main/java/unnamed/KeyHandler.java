/*
 * EventHandler receiving key-down and key-up events, each answered with a boolean.
 */
package unnamed;

import android.view.KeyEvent;

public interface KeyHandler extends EventHandler {
   boolean handleKeyDown(KeyEvent event);

   boolean handleKeyUp(KeyEvent event);
}
