/*
 * A draw node that runs drawCallback on the drawer first, then draws the node's content after it.
 */
package unnamed;

public final class DelegatingDrawNode extends Node2 implements Target {
   public Callback drawCallback;

   @Override
   public final void onDraw(ContentDrawer drawer) {
      drawCallback.invoke(drawer);
      drawer.drawContent();
   }
}
