/*
 * Adapts a compose callback to a keyboard view: invoke casts the composer to ComposeContext,
 * renders view with ChangeFlags.update(1) and returns VoidResult.INSTANCE. Every id takes the same
 * path, flags is ignored, and view must be set before the first call.
 */
package unnamed;

public final class ActionHandler implements Invokable {
   public KeyboardComposeView view;
   public final byte id;

   public ActionHandler(byte id) {
      this.id = id;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      VoidResult result = VoidResult.INSTANCE;
      KeyboardComposeView view = this.view;
      ComposeContext context = (ComposeContext) composer;
      switch (this.id) {
         case 0:
            view.render(ChangeFlags.update(1), context);
            return result;
         default:
            view.render(ChangeFlags.update(1), context);
            return result;
      }
   }
}
