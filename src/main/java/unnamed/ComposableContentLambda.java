/*
 * A composable callback whose behaviour is picked by switchId. Branch 0 builds a second instance
 * with switchId 1, copies state and content into it, and invokes it through
 * LazyFactory.composableLambda. That inner instance provides state.textStyle to content through
 * TextComposables.provideTextStyle. Both branches skip to the group end when the composer reports
 * no work, and both return UnitValue.INSTANCE.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class ComposableContentLambda implements CapturedStateFunction {
   public ComposableState state;
   public FlowHandle content;
   public final byte switchId;

   public ComposableContentLambda(byte switchId) {
      this.switchId = switchId;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      byte switchId = this.switchId;
      UnitValue result = UnitValue.INSTANCE;
      boolean fallback = false;
      switch (switchId) {
         case 0: {
            ComposableState state = this.state;
            FlowHandle content = this.content;
            NodeComposer composer = (NodeComposer) composerArg;
            int changed = (Integer) changedArg;
            // The low bit of changed is the first argument; the second is true unless the low two
            // bits equal 2, e.g. changed 6 (binary 110) gives bits 10 and so false, since fallback
            // is false.
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2 ? true : fallback)) {
               ComposableContentLambda inner = new ComposableContentLambda((byte) 1);
               inner.state = state;
               inner.content = content;
               // Orders the writes to the inner instance's fields before that instance is handed
               // to the composable lambda.
               VarHandle.storeStoreFence();
               Composables.invoke(LazyFactory.composableLambda(-241536773, inner, composer), composer, 6);
            } else {
               composer.skipToGroupEnd();
            }
            return result;
         }
         default: {
            ComposableState state = this.state;
            FlowHandle content = this.content;
            NodeComposer composer = (NodeComposer) composerArg;
            int changed = (Integer) changedArg;
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               TextComposables.provideTextStyle(state.textStyle, content, composer, 0);
            } else {
               composer.skipToGroupEnd();
            }
            return result;
         }
      }
   }
}
