/*
 * A single-method callback that runs one of many small, unrelated actions chosen by the switchId
 * fixed at construction. These include adding layout modifiers to a spec, unwrapping a
 * ContextWrapper, reading Resources or a device profile from composition locals, setting semantics
 * flags, invalidating node entries and writing measurement guides. Cases that only act on their
 * argument return UnitValue.INSTANCE. Any id without its own case, such as 2, 3 or values above
 * 28, falls to default and returns the same.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public final class ContextFeatureDispatcher implements Callback {
   public final byte switchId;

   public ContextFeatureDispatcher(byte switchId) {
      this.switchId = switchId;
   }

   @Override
   public final Object invoke(Object value) {
      byte switchId = this.switchId;
      boolean fallback = false;
      UnitValue result = UnitValue.INSTANCE;
      switch (switchId) {
         case 0: {
            LayoutSpec spec = (LayoutSpec) value;
            LayoutSpec.include(spec, Modifiers.GRAVITY);
            LayoutSpec.include(spec, Modifiers.ALIGNMENT);
            LayoutSpec.include(spec, Modifiers.CLIP);
            LayoutSpec.include(spec, Modifiers.WEIGHT);
            return result;
         }
         case 1: {
            JustifyContent justify = (JustifyContent) value;
            // Returns false only when justify is non-null and its value is 2; null or any other
            // value gives true.
            return !(justify != null && justify.value == 2 ? true : fallback);
         }
         case 4: {
            Context context = (Context) value;
            // Returns the wrapped base context, or null for any context that is not a
            // ContextWrapper.
            return context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
         }
         case 5:
            return Boolean.TRUE;
         case 6:
            return NodeQueries.evaluate((QueryNode) value);
         case 7:
            return value;
         case 8: {
            LocalValues locals = (LocalValues) value;
            ConfigurationLocal configurationKey = AndroidLocals.configuration;
            // The configuration local is read and its result discarded; Resources come from the
            // current context local.
            LocalReader.currentValueOf(locals, configurationKey);
            return ((Context) LocalReader.currentValueOf(locals, AndroidLocals.context)).getResources();
         }
         case 9:
            return NodeQueries.evaluate((QueryNode) value);
         case 10: {
            SemanticsReceiver receiver = (SemanticsReceiver) value;
            PropertyRef[] properties = SemanticsActions.properties;
            receiver.set(SemanticsKeys.primaryFlag, result);
            return result;
         }
         case 11:
         case 13:
            return result;
         case 12: {
            SemanticsReceiver receiver = (SemanticsReceiver) value;
            PropertyRef[] properties = SemanticsActions.properties;
            receiver.set(SemanticsKeys.secondaryFlag, result);
            return result;
         }
         case 14:
         case 23:
         case 24:
            return result;
         case 15:
            // Returns true for any value that is not a PlaceholderNode, including null, since
            // instanceof is false for null.
            return !(value instanceof PlaceholderNode);
         case 16:
            SemanticsActions.markNode((SemanticsReceiver) value);
            return result;
         case 17: {
            NodeEntry entry = (NodeEntry) value;
            NodeUpdates.refresh(entry);
            return result;
         }
         case 18:
            ((NodeEntry) value).invalidate();
            return result;
         case 19: {
            MeasureRecorder recorder = (MeasureRecorder) value;
            // The width is the high 32 bits of the packed layout size, e.g. a packed value
            // 0x000000C800000064 gives 200.
            recorder.put(GuideKeys.widthKey, (int) (recorder.layout().size() >> 32));
            recorder.put(GuideKeys.originKey, 0.0F);
            return result;
         }
         case 20:
            return result;
         case 21:
         case 26:
            // The cast makes any non-Long argument throw ClassCastException rather than being
            // returned.
            return (Long) value;
         case 22:
            ((ContentDrawer) value).drawContent();
            return result;
         case 25: {
            LocalValues locals = (LocalValues) value;
            CompositionLocalHandle contextKey = AndroidLocals.context;
            Object profile;
            // Chooses TvProfile.DEFAULT when the package manager reports the
            // android.software.leanback feature, and TouchProfile.DEFAULT otherwise.
            if (!((Context) LocalReader.currentValueOf(locals, contextKey)).getPackageManager().hasSystemFeature("android.software.leanback")) {
               DeviceProfiles.companion.getClass();
               profile = TouchProfile.DEFAULT;
            } else {
               profile = TvProfile.DEFAULT;
            }
            return profile;
         }
         case 27:
            SemanticsActions.applyIndex((SemanticsReceiver) value, 0);
            return result;
         case 28: {
            InsetsHolder holder = (InsetsHolder) value;
            return holder.value;
         }
         default:
            return result;
      }
   }
}
