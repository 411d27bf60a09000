package unnamed;

import android.view.View;

import java.lang.invoke.VarHandle;
import java.util.Arrays;
import java.util.Locale;

import org.lorvito.lorvito.LorvitoInputMethodService;
import org.lorvito.lorvito.R;

/**
 * Draws the key height offset setting: a title row with the current offset in points, a fixed
 * scale of labels from -7 to +7 in a background box, then Helper.show wired to two remembered
 * handlers.
 */
public final class KeyHeightOffsetContent implements Callback3 {
   public long backgroundColor;
   public long textColor;
   public NumberState offsetState;
   public Preferences preferences;
   public LorvitoInputMethodService inputService;
   public View view;

   @Override
   public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
      long backgroundColor = this.backgroundColor;
      long textColor = this.textColor;
      ValueState offsetState = this.offsetState;
      Preferences preferences = this.preferences;
      LorvitoInputMethodService inputService = this.inputService;
      View view = this.view;
      NodeComposer composer = (NodeComposer) composerArg;
      int changed = (Integer) changedArg;
      // When shouldExecute returns false, the else branch skips the whole group and nothing below
      // runs.
      if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
         ColumnPolicy columnPolicy = Columns.column(Modifiers.dp(2.0F), ComposeKeys.startAlignment, composer, 6);
         int keyHash = Long.hashCode(composer.compoundKeyHash);
         LocalValues locals = composer.currentLocals();
         ModifierCompanion modifier = ModifierCompanion.INSTANCE;
         Handler2 columnModifier = ComposedModifier.materialize(composer, modifier);
         Activity2.instance.getClass();
         composer.startNode();
         boolean inserting = composer.inserting;
         ComposeNodeFactory nodeFactory = Deactivatable.nodeFactory;
         // On first composition a node is created from the factory; on recomposition the existing
         // node is reused, so the setters below must run in both cases.
         if (inserting) {
            composer.createNode(nodeFactory);
         } else {
            composer.useNode();
         }
         ValueSetter setMeasurePolicy = ComposeKeys.setMeasurePolicy;
         CoroutineHelper.set(setMeasurePolicy, composer, columnPolicy);
         ValueSetter setLocals = ComposeKeys.setLocals;
         CoroutineHelper.set(setLocals, composer, locals);
         Integer hashValue = keyHash;
         ValueSetter setKeyHash = ComposeKeys.setKeyHash;
         CoroutineHelper.set(setKeyHash, composer, hashValue);
         CoroutineHelper.endNode(composer);
         ValueSetter setModifier = ComposeKeys.setModifier;
         CoroutineHelper.set(setModifier, composer, columnModifier);
         Handler2 titleRowModifier = Modifiers.padding(modifier, 8.0F, 0.0F, 2);
         RowPolicy titleRowPolicy = Rows.row(Modifiers.dp(2.0F), ComposeKeys.centerVertically, composer, 54);
         int titleRowKeyHash = Long.hashCode(composer.compoundKeyHash);
         LocalValues titleRowLocals = composer.currentLocals();
         Handler2 materializedTitleRow = ComposedModifier.materialize(composer, titleRowModifier);
         composer.startNode();
         if (composer.inserting) {
            composer.createNode(nodeFactory);
         } else {
            composer.useNode();
         }
         CoroutineHelper.set(setMeasurePolicy, composer, titleRowPolicy);
         CoroutineHelper.set(setLocals, composer, titleRowLocals);
         ArcHelper.reconcile(titleRowKeyHash, composer, setKeyHash, composer);
         CoroutineHelper.set(setModifier, composer, materializedTitleRow);
         String title = StringResources.stringResource(R.string.keyboard_settings_key_height_offset_title, composer);
         CompositionLocalHandle typographyKey = ThemeHolder.typographyKey;
         TextAppearance bodyStyle = ((Config) composer.consume(typographyKey)).typography.body;
         // The array is filled only further down, just before formatting.
         Object[] formatArgs = new Object[1];
         TextComposables.Text(title, null, textColor, null, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 131066);
         TextComposables.Text(": ", MiscKt.scale(modifier, 0.66F), textColor, null, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                 ((Config) composer.consume(typographyKey)).typography.body, composer, 54, 0, 131064);
         Locale locale = Locale.US;
         formatArgs[0] = ((Number) offsetState.getValue()).intValue();
         // "%+d" always prints a sign: 3 gives "+3", -2 gives "-2", 0 gives "+0". Locale.US keeps
         // ASCII digits whatever the device locale.
         TextComposables.Text(String.format(locale, "%+d", Arrays.copyOf(formatArgs, 1)), null, textColor, null, 0L, null, null, null, 0L, null, 0L,
                 0, false, 0, 0, ((Config) composer.consume(typographyKey)).typography.body, composer, 0, 0, 131066);
         TextComposables.Text("pt", null, textColor, null, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, ((Config) composer.consume(typographyKey)).typography.body, composer, 6,
                 0, 131066);
         // Closes the title row node opened before the title text.
         composer.endGroup(true);
         Handler2 boxModifier = Modifiers.padded(NodeFieldsA.background(ModifierDefaults.base, backgroundColor, ShapePresets.RECTANGLE), 6.0F, 2.0F);
         BoxPolicy boxPolicy = Alignments.vertical(ComposeKeys.topStartAlignment, false);
         int boxKeyHash = Long.hashCode(composer.compoundKeyHash);
         LocalValues boxLocals = composer.currentLocals();
         Handler2 materializedBox = ComposedModifier.materialize(composer, boxModifier);
         composer.startNode();
         if (composer.inserting) {
            composer.createNode(nodeFactory);
         } else {
            composer.useNode();
         }
         CoroutineHelper.set(setMeasurePolicy, composer, boxPolicy);
         CoroutineHelper.set(setLocals, composer, boxLocals);
         ArcHelper.reconcile(boxKeyHash, composer, setKeyHash, composer);
         CoroutineHelper.set(setModifier, composer, materializedBox);
         Handler2 scaleModifier = Modifiers.sized(BaseModifiers.root(), 1.0F, 34.0F, 5.0F, 0.0F, 8);
         RowPolicy scalePolicy = Rows.row(Modifiers.fill, ComposeKeys.topAlignment, composer, 6);
         int scaleKeyHash = Long.hashCode(composer.compoundKeyHash);
         LocalValues scaleLocals = composer.currentLocals();
         Handler2 materializedScale = ComposedModifier.materialize(composer, scaleModifier);
         composer.startNode();
         if (composer.inserting) {
            composer.createNode(nodeFactory);
         } else {
            composer.useNode();
         }
         CoroutineHelper.set(setMeasurePolicy, composer, scalePolicy);
         CoroutineHelper.set(setLocals, composer, scaleLocals);
         ArcHelper.reconcile(scaleKeyHash, composer, setKeyHash, composer);
         CoroutineHelper.set(setModifier, composer, materializedScale);
         // A fixed-key replaceable group wraps the label loop so the 15 labels form one group.
         composer.startReplaceableGroup(1996114608);
         // scale labels from -7 to +7
         for (int offset = -7; offset < 8; offset++) {
            TextComposables.Text(String.format(Locale.US, "%+d", Arrays.copyOf(new Object[]{Integer.valueOf(offset)}, 1)), null, textColor,
                    null, ((Config) composer.consume(ThemeHolder.typographyKey)).typography.label.spanStyle.color, null, null, TextFonts.standard, 0L, null, 0L, 0, false, 0, 0, null, composer, 0,
                    0, 261994);
         }
         // Closes the label group; the next call closes the scale row node.
         composer.endGroup(false);
         composer.endGroup(true);
         // Uses | rather than || so all three changed() calls run on every pass and the composer's
         // slots stay in step. The handler is rebuilt only when an input changed or nothing is
         // remembered yet.
         boolean handlerInputsChanged = composer.changed(preferences) | composer.changed(inputService) | composer.changed(view);
         Object rememberedHandler = composer.rememberedValue();
         EmptyValue empty = RememberSentinel.EMPTY;
         if (handlerInputsChanged || rememberedHandler == empty) {
            KeyHandler keyHandler = new KeyHandler((byte) 14);
            rememberedHandler = keyHandler;
            keyHandler.preferences = preferences;
            keyHandler.inputService = inputService;
            keyHandler.view = view;
            // Makes the handler's field writes visible before the handler is stored in the
            // composer.
            VarHandle.storeStoreFence();
            composer.updateRememberedValue(rememberedHandler);
         }
         Callback onChange = (Callback) rememberedHandler;
         // Remembered values are read back in call order. Swapping this block with the one above
         // would swap what each slot returns.
         boolean finishInputsChanged = composer.changed(inputService) | composer.changed(preferences);
         Object rememberedFinish = composer.rememberedValue();
         if (finishInputsChanged || rememberedFinish == empty) {
            OffsetHandler offsetHandler = new OffsetHandler((byte) 2);
            rememberedFinish = offsetHandler;
            offsetHandler.inputService = inputService;
            offsetHandler.preferences = preferences;
            VarHandle.storeStoreFence();
            composer.updateRememberedValue(rememberedFinish);
         }
         Helper.show(preferences, onChange, null, false, (Action) rememberedFinish, null, null, null, null, composer, 8);
         // Closes the background box node, then the outer column.
         composer.endGroup(true);
         composer.endGroup(true);
      } else {
         composer.skipToGroupEnd();
      }
      return UnitValue.INSTANCE;
   }
}
