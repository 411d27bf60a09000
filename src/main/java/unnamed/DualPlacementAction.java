/*
 * A placement callback that places two measured items, the first at (firstX, firstY) and the
 * second at secondX.
 */
package unnamed;

public final class DualPlacementAction implements Callback {
   public MeasuredItem firstPlaceable;
   public int firstX;
   public int firstY;
   public MeasuredItem secondPlaceable;
   public int secondX;
   public LayoutOffset secondLayout;

   @Override
   public final Object invoke(Object value) {
      MeasuredItem firstPlaceable = this.firstPlaceable;
      int firstX = this.firstX;
      int firstY = this.firstY;
      MeasuredItem secondPlaceable = this.secondPlaceable;
      int secondX = this.secondX;
      LayoutOffset secondLayout = this.secondLayout;
      PlacingScope scope = (PlacingScope) value;
      PlacingScope.placeRelative(scope, firstPlaceable, firstX, firstY);
      // The second item's y is read from secondLayout each time the callback runs, not when the
      // fields are set.
      PlacingScope.placeRelative(scope, secondPlaceable, secondX, secondLayout.y);
      return UnitValue.INSTANCE;
   }
}
