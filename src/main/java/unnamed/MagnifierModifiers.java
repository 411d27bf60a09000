/*
 * Builds a magnifier modifier node with the given center and size callbacks, leaving zoom, corner
 * radius and elevation as NaN, the size as the packed constant and the factory taken from
 * ComposeKeys.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public abstract class MagnifierModifiers {
   public static final PropertyKey MAGNIFIER_POSITION_IN_ROOT = new PropertyKey("MagnifierPositionInRoot");

   public static Handler2 createMagnifierModifier(Callback onCenter, Callback onSize) {
      ComposeKeys factory = ComposeKeys.magnifierFactory;
      MagnifierModifierNode node = new MagnifierModifierNode();
      node.onCenter = onCenter;
      node.onSize = onSize;
      node.zoom = Float.NaN;
      node.useTextDefault = true;
      // packed unspecified size
      node.size = 9205357640488583168L;
      node.cornerRadius = Float.NaN;
      node.elevation = Float.NaN;
      node.clippable = true;
      node.factory = factory;
      // Orders the field writes before the node is returned to the caller.
      VarHandle.storeStoreFence();
      return node;
   }
}
