/*
 * Composes an animated dropdown menu and a backdrop header row using the Composer's group and
 * change-flag protocol. DropDownMenu turns the expanded state into a transition, animates a scale
 * between 0.8 and 1 and an alpha between 0 and 1, and applies both through a remembered
 * MenuLayerBlock set as a layer modifier on the PanelSurface that hosts the menu items. Backdrop
 * emits a clickable, size-bounded, padded row node whose content is composed with the theme's
 * label text style. Each function registers a restarter so that it can be recomposed with the same
 * arguments.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public abstract class DropDownMenus {

   public static final int DEFAULT_MODE;

   static {
      DEFAULT_MODE = 0;
      // Reading lazyFlag here forces its value when the class loads; getClass throws if that value
      // is null.
      LayoutKit.spacing(2, 4.0f);
      ((Boolean) RuntimeFlags.lazyFlag.getValue()).getClass();
   }

   /**
    * The final two parameters belong to the recomposition protocol: i carries the caller's change
    * flags, three bits per parameter slot.
    */
   public static final void DropDownMenu(Handler2 modifier, final ExpandedState expanded, final TaskCallback onDismiss, final MenuScrollState scope, final Timer pageScrollState, final long menuMargin, final float menuElevation, final FlowHandle moreItems, Composer composer, final int i) {
      // Pairs with endRestartGroup at the end of the method; the key must stay the same on every
      // call.
      composer.startRestartGroup(-1278879194);
      // Ten three-bit slots, in parameter order plus two constant slots (0.0f and null), each get
      // 4 if the value changed or 2 if not; for example an unchanged expanded sets 16 and a
      // changed one sets 32. Unlike Backdrop, every slot is tested regardless of what i already
      // holds.
      final int i2 = i | (composer.changed(modifier) ? 4 : 2) | (composer.changed(expanded) ? 32 : 16) | (composer.changedInstance(onDismiss) ? 256 : 128) | (composer.changed(scope) ? 2048 : 1024) | (composer.changed(pageScrollState) ? 16384 : 8192) | (composer.changedLong(menuMargin) ? 131072 : 65536) | (composer.changedFloat(0.0f) ? 1048576 : 524288) | (composer.changedFloat(menuElevation) ? 8388608 : 4194304) | (composer.changed(null) ? 67108864 : 33554432) | (composer.changedInstance(moreItems) ? 536870912 : 268435456);
      // 306783378 is the sum of the ten "unchanged" values above (2 + 16 + … + 268435456), and the
      // mask adds bit 0. The body is skipped only when every slot reports unchanged and bit 0 is
      // clear.
      if (composer.shouldExecute(i2 & 1, (i2 & 306783379) != 306783378)) {
         MenuTransition transition = LazyFactory.transitionOf(expanded, "DropDownMenu", composer, 48);
         // The first spec is passed to the scale animation and the second to the alpha animation.
         MotionSpec enter = MotionSpecs.remember(1, composer);
         MotionSpec exit = MotionSpecs.remember(4, composer);
         Animatable2 animationSpec = Converters.floatConverter;
         boolean seeking = transition.isSeeking();
         StateSource state = transition.state;
         EmptyMarker empty = CoroutineContextKey.EMPTY;
         Object current;
         // When the transition is not seeking, its current state is read once per transition
         // object and remembered; while seeking it is read fresh on every composition.
         if (!seeking) {
            composer.startReplaceGroup(1666573488);
            boolean changed = composer.changed(transition);
            current = composer.rememberedValue();
            if (changed || current == empty) {
               // Reads the current state without registering a snapshot read.
               SnapshotScope snapshot = SnapshotAccess.current();
               Callback observer;
               if (snapshot != null) {
                  observer = snapshot.readObserver();
               } else {
                  observer = null;
               }
               SnapshotScope previous = SnapshotAccess.enterNonObservable(snapshot);
               try {
                  current = state.currentValue();
               } finally {
                  // Restores the previous snapshot and observer in finally, so a failing read does
                  // not leave reads unobserved.
                  SnapshotAccess.restore(snapshot, previous, observer);
               }
               composer.updateRememberedValue(current);
            }
            composer.end(false);
         } else {
            composer.startReplaceGroup(1666827533);
            composer.end(false);
            current = state.currentValue();
         }
         boolean currentExpanded = (Boolean) current;
         composer.startReplaceGroup(-904349302);
         // The current scale is 1.0 when expanded and 0.8 otherwise.
         float scale1 = currentExpanded ? 1.0f : 0.8f;
         composer.end(false);
         Float value = scale1;
         boolean changed2 = composer.changed(transition);
         Object object = composer.rememberedValue();
         // The reader wrapping the transition is turned into a state once per transition object
         // and remembered; the byte passed to each reader differs per use.
         if (changed2 || object == empty) {
            TransitionReader producer = new TransitionReader((byte) 0);
            producer.transition = transition;
            VarHandle.storeStoreFence();
            object = DerivedStates.derive(producer);
            composer.updateRememberedValue(object);
         }
         boolean targetExpanded = (Boolean) ((FlowState2) object).getValue();
         composer.startReplaceGroup(-904349302);
         float scale2 = targetExpanded ? 1.0f : 0.8f;
         composer.end(false);
         Float value2 = scale2;
         boolean changed3 = composer.changed(transition);
         Object object2 = composer.rememberedValue();
         if (changed3 || object2 == empty) {
            TransitionReader producer2 = new TransitionReader((byte) 1);
            producer2.transition = transition;
            VarHandle.storeStoreFence();
            object2 = DerivedStates.derive(producer2);
            composer.updateRememberedValue(object2);
         }
         TransitionSegment segment = (TransitionSegment) ((FlowState2) object2).getValue();
         composer.startReplaceGroup(-257488561);
         composer.end(false);
         // Animates from the current scale to the target scale; for example, opening a closed menu
         // goes from 0.8 to 1.0.
         AnimatedValue scaleAnim = LazyFactory.animate(transition, value, value2, enter, animationSpec, composer, 0);
         Object current2;
         // The same non-observing read is repeated for the alpha pair, again keyed on the
         // transition object.
         if (!transition.isSeeking()) {
            composer.startReplaceGroup(1666573488);
            boolean changed4 = composer.changed(transition);
            current2 = composer.rememberedValue();
            if (changed4 || current2 == empty) {
               SnapshotScope snapshot2 = SnapshotAccess.current();
               Callback observer2;
               if (snapshot2 != null) {
                  observer2 = snapshot2.readObserver();
               } else {
                  observer2 = null;
               }
               SnapshotScope previous2 = SnapshotAccess.enterNonObservable(snapshot2);
               try {
                  current2 = state.currentValue();
               } finally {
                  SnapshotAccess.restore(snapshot2, previous2, observer2);
               }
               composer.updateRememberedValue(current2);
            }
            composer.end(false);
         } else {
            composer.startReplaceGroup(1666827533);
            composer.end(false);
            current2 = state.currentValue();
         }
         boolean currentVisible = (Boolean) current2;
         composer.startReplaceGroup(2062693622);
         // Alpha is 1.0 when visible and 0.0 otherwise, so closing fades from 1 to 0.
         float alpha1 = currentVisible ? 1.0f : 0.0f;
         composer.end(false);
         Float value3 = alpha1;
         boolean changed5 = composer.changed(transition);
         Object object3 = composer.rememberedValue();
         if (changed5 || object3 == empty) {
            TransitionReader producer3 = new TransitionReader((byte) 2);
            producer3.transition = transition;
            VarHandle.storeStoreFence();
            object3 = DerivedStates.derive(producer3);
            composer.updateRememberedValue(object3);
         }
         boolean targetVisible = (Boolean) ((FlowState2) object3).getValue();
         composer.startReplaceGroup(2062693622);
         float alpha2 = targetVisible ? 1.0f : 0.0f;
         composer.end(false);
         Float value4 = alpha2;
         boolean changed6 = composer.changed(transition);
         Object object4 = composer.rememberedValue();
         if (changed6 || object4 == empty) {
            TransitionReader producer4 = new TransitionReader((byte) 3);
            producer4.transition = transition;
            VarHandle.storeStoreFence();
            object4 = DerivedStates.derive(producer4);
            composer.updateRememberedValue(object4);
         }
         TransitionSegment segment2 = (TransitionSegment) ((FlowState2) object4).getValue();
         composer.startReplaceGroup(-1585412933);
         composer.end(false);
         AnimatedValue alphaAnim = LazyFactory.animate(transition, value3, value4, exit, animationSpec, composer, 0);
         boolean localFlag = (Boolean) composer.consume(Activity2.instance);
         // Uses the non-short-circuit | so that every changed call runs on every composition and
         // the composer's slots stay aligned. (i2 & 112) == 32 and (i2 & 896) == 256 mean the
         // expanded and onDismiss slots reported a change.
         boolean invalid = composer.changedBoolean(localFlag) | composer.changed(scaleAnim) | ((i2 & 112) == 32) | composer.changed(alphaAnim) | ((i2 & 896) == 256);
         Object object5 = composer.rememberedValue();
         if (invalid || object5 == empty) {
            // Rebuilt only when an input changed. The fence orders its field stores before it is
            // remembered and shared.
            MenuLayerBlock dropDownMenuTransitionState = new MenuLayerBlock((byte) 0);
            object5 = dropDownMenuTransitionState;
            dropDownMenuTransitionState.localFlag = localFlag;
            dropDownMenuTransitionState.expanded = expanded;
            dropDownMenuTransitionState.onDismiss = onDismiss;
            dropDownMenuTransitionState.scaleAnim = scaleAnim;
            dropDownMenuTransitionState.alphaAnim = alphaAnim;
            VarHandle.storeStoreFence();
            composer.updateRememberedValue(object5);
         }
         Callback callback2 = (Callback) object5;
         // The layer is applied to an empty modifier; the caller's modifier is handed to the menu
         // content instead.
         Handler2 layered = Flags.withLayer(EmptyModifier.INSTANCE, callback2);
         MenuContent menuContent = new MenuContent((byte) 6);
         menuContent.modifier = modifier;
         menuContent.scope = scope;
         menuContent.content = moreItems;
         VarHandle.storeStoreFence();
         FlowHandle body = LazyFactory.composableLambda(-816027071, menuContent, composer);
         // Shifts move this call's slots into the callee's positions. For example,
         // pageScrollState's bits 13–15 shifted right by 9 land in bits 4–6 (mask 112), and
         // menuMargin's bits 16–18 land in bits 7–9 (mask 896).
         int i3 = i2 >> 9;
         int i4 = i2 >> 6;
         PanelSurface.render(layered, pageScrollState, menuMargin, 0L, menuElevation, body, composer, (i3 & 112) | 12582912 | (i3 & 896) | (57344 & i4) | (458752 & i4) | (i4 & 3670016), 8);
      } else {
         // Nothing changed, so the previous output for this group is kept.
         composer.skipToGroupEnd();
      }
      InputNodeHandle endRestartGroup = composer.endRestartGroup();
      // A non-null handle gets a restarter holding every argument except i, so the group can be
      // recomposed alone.
      if (endRestartGroup != null) {
         MenuRestarter restarter = new MenuRestarter((byte) 1);
         restarter.modifier = modifier;
         restarter.expanded = expanded;
         restarter.onDismiss = onDismiss;
         restarter.scope = scope;
         restarter.pageScrollState = pageScrollState;
         restarter.menuMargin = menuMargin;
         restarter.menuElevation = menuElevation;
         restarter.moreItems = moreItems;
         VarHandle.storeStoreFence();
         endRestartGroup.callback = restarter;
      }
   }

   /**
    * Only slots whose caller bits in i are zero are tested; when the caller already states a slot,
    * that value is kept. Slots 3, 4 and 8 hold null constants and slot 5 holds true.
    */
   public static final void Backdrop(FlowHandle backlayer, TaskCallback onBackLayerPeeked, Handler2 backLayerHeaderClipeOrNull, LayerShape frontLayerShape, ContentPadding headerShape, final Composer composer, final int i) {
      composer.startRestartGroup(-1325192924);
      int i2;
      if ((i & 6) == 0) {
         i2 = (composer.changedInstance(backlayer) ? 4 : 2) | i;
      } else {
         i2 = i;
      }
      if ((i & 48) == 0) {
         i2 |= composer.changedInstance(onBackLayerPeeked) ? 32 : 16;
      }
      if ((i & 384) == 0) {
         i2 |= composer.changed(backLayerHeaderClipeOrNull) ? 256 : 128;
      }
      if ((i & 3072) == 0) {
         i2 |= composer.changedInstance(null) ? 2048 : 1024;
      }
      if ((i & 24576) == 0) {
         i2 |= composer.changedInstance(null) ? 16384 : 8192;
      }
      if ((196608 & i) == 0) {
         i2 |= composer.changedBoolean(true) ? 131072 : 65536;
      }
      if ((1572864 & i) == 0) {
         i2 |= composer.changed(frontLayerShape) ? 1048576 : 524288;
      }
      int i3 = (12582912 & i) == 0 ? i2 | (composer.changed(headerShape) ? 8388608 : 4194304) : i2;
      if ((100663296 & i) == 0) {
         i3 = (composer.changed(null) ? 67108864 : 33554432) | i3;
      }
      // 38347922 is the sum of the nine "unchanged" slot values (2 + 16 + … + 33554432); with bit
      // 0 clear and all of them set, the row is skipped.
      if (composer.shouldExecute(i3 & 1, (i3 & 38347923) != 38347922)) {
         // Clicking the header row invokes onBackLayerPeeked.
         Handler2 modifier = Flags.clickable(backLayerHeaderClipeOrNull, null, Indications.create(true, null, 254), true, null, onBackLayerPeeked, 24);
         Handler2 modifier2 = Sizing.sizeIn(modifier.then(Sizing.FILL_WIDTH), 112.0f, 48.0f, 280.0f, 8);
         // The ContentPadding argument is applied as the row's padding.
         Handler2 modifier3 = LayoutKit.withPadding(modifier2, headerShape);
         RowAlignment rowAlignment = ComposeNodes.centerVertically;
         final RowPolicy measurePolicy = RowLayouts.policy(LayoutKit.start, rowAlignment, composer, 48);
         // The node records the composer's compound key hash folded to an int.
         final int keyHash = Long.hashCode(composer.compoundKeyHash);
         final LocalMap currentLocals = composer.currentLocals();
         final Handler2 handler2 = ModifierMaterializer.materialize(composer, modifier3);
         UiNodes.companion.getClass();
         composer.startReusableNode();
         // While inserting, a new node is created; otherwise the existing node at this position is
         // reused. The properties that follow are set on whichever node results.
         if (composer.inserting) {
            composer.createNode(Deactivatable.factory);
         } else {
            composer.useNode();
         }
         CoroutineHelper.setNode(ComposeNodes.setMeasurePolicy, composer, measurePolicy);
         CoroutineHelper.setNode(ComposeNodes.setLocals, composer, currentLocals);
         Integer integerBox = keyHash;
         CoroutineHelper.setNode(ComposeNodes.setKeyHash, composer, integerBox);
         CoroutineHelper.updateKeyHash(composer);
         CoroutineHelper.setNode(ComposeNodes.setModifier, composer, handler2);
         FontStyleSpec typography = ((Config) composer.consume(ThemeHolder.typographyKey)).typography.labelStyle;
         ItemContent itemContent = new ItemContent((byte) 15);
         itemContent.shape = frontLayerShape;
         itemContent.content = backlayer;
         VarHandle.storeStoreFence();
         // The content lambda composes inside the theme's label style and captures the shape and
         // backlayer content.
         TextStyleProvider.provide(typography, LazyFactory.composableLambda(865999929, itemContent, composer), composer, 48);
         // Closes the node group opened by startReusableNode.
         composer.end(true);
      } else {
         composer.skipToGroupEnd();
      }
      InputNodeHandle endRestartGroup = composer.endRestartGroup();
      if (endRestartGroup != null) {
         // Unlike DropDownMenu's restarter, this one also stores the caller's flags, so a restart
         // reuses i.
         ItemRestarter restarter = new ItemRestarter((byte) 2);
         restarter.content = backlayer;
         restarter.onClick = onBackLayerPeeked;
         restarter.modifier = backLayerHeaderClipeOrNull;
         restarter.frontLayerShape = frontLayerShape;
         restarter.headerShape = headerShape;
         restarter.changedFlags = i;
         VarHandle.storeStoreFence();
         endRestartGroup.callback = restarter;
      }
   }
}
