/*
 * A callback whose four untyped fields mean different things for each switchId. Branch 0 records a
 * state read in a derived value's dependency map, keeping the smallest depth seen, and reports an
 * error when the derived value reads itself. The other branch places a horizontally scrolling text
 * field's content: it computes the cursor rectangle, lets the scroller position update its offset,
 * then places the measured item shifted left by that offset.
 */
package unnamed;

public final class DerivedStateCalculation implements Callback {
   public int index;
   public Object source;
   public Object snapshotList;
   public Object recordMap;
   public final byte switchId;

   public DerivedStateCalculation(byte switchId) {
      this.switchId = switchId;
   }

   @Override
   public final Object invoke(Object value) {
      byte switchId = this.switchId;
      UnitValue result = UnitValue.INSTANCE;
      TextLayoutOutput noLayout = null;
      switch (switchId) {
         case 0: {
            DerivedValue derived = (DerivedValue) this.source;
            IntHolder level = (IntHolder) this.snapshotList;
            IntMap dependencies = (IntMap) this.recordMap;
            int nestedLevel = this.index;
            // A derived value reading itself is an error, and the callback then returns null
            // instead of UnitValue.INSTANCE.
            if (value != derived) {
               if (value instanceof TrackedState) {
                  // The depth is the current level minus the captured nesting level; the smaller
                  // of it and any stored depth is kept, e.g. stored 3 and now 1 keeps 1, and a key
                  // not yet present compares against Integer.MAX_VALUE.
                  int readDepth = level.value - nestedLevel;
                  int position = dependencies.indexOf(value);
                  dependencies.set(Math.min(readDepth, position >= 0 ? dependencies.values[position] : Integer.MAX_VALUE), value);
               }
            } else {
               StateErrors.error("A derived state calculation cannot read itself");
               result = null;
            }
            return result;
         }
         default: {
            HorizontalScrollLayout layout = (HorizontalScrollLayout) this.source;
            LayoutInfo measureScope = (MeasureContext) this.snapshotList;
            MeasuredItem placeable = (MeasuredItem) this.recordMap;
            int maxWidth = this.index;
            PlacingScope scope = (PlacingScope) value;
            int cursorOffset = layout.cursorOffset;
            ScrollerPosition position = layout.scrollerPosition;
            MappedText text = layout.transformedText;
            // holder may be null, and then no text layout is passed to cursorRect.
            LayoutResultHolder holder = (LayoutResultHolder) layout.layoutResultProvider.get();
            Bounds cursorRect = CursorGeometry.cursorRect(scope, cursorOffset, text, holder != null ? holder.value : noLayout,
                    measureScope.getLayoutDirection() == LayoutDir.Rtl, placeable.width);
            position.update(ScrollOrientation.Horizontal, cursorRect, maxWidth, placeable.width);
            // The item is placed at minus the rounded scroll offset, so an offset of 12.6 places
            // it at x = -13.
            PlacingScope.placeRelative(scope, placeable, Math.round(-position.offsetState.floatValue()), 0);
            return result;
         }
      }
   }
}
