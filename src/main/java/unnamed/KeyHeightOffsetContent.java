/*
 * Composable content for a keyboard settings entry, built by emitting layout nodes directly
 * through the Composer: a spaced column holds a title row and then a background box that contains
 * a label row and the slider. Every node follows the same sequence: startNode, create or reuse,
 * set measure policy, locals, key hash and modifier, add children, then endNode, so the endNode
 * calls must match the startNode calls in reverse order. The two slider handlers are remembered,
 * and each is rebuilt only when the values it captures change.
 */
package unnamed;

import android.view.View;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ScaleKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.TextUnitKt;

import java.lang.invoke.VarHandle;
import java.util.Arrays;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import org.lorvito.lorvito.LorvitoInputMethodService;
import org.lorvito.lorvito.R;

/**
 * Draws the key height offset setting: a title row with the current offset in points, a fixed
 * scale of labels from -7 to +7 in a background box, then KeyHeightSlider.show wired to two remembered
 * handlers.
 */
public final class KeyHeightOffsetContent implements Function3 {
   public long backgroundColor;
   public long textColor;
   public State offsetState;
   public MutableFloatState preferences;
   public LorvitoInputMethodService inputService;
   public View view;

   @Override
   public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
      long backgroundColor = this.backgroundColor;
      long textColor = this.textColor;
      State offsetState = this.offsetState;
      MutableFloatState preferences = this.preferences;
      LorvitoInputMethodService inputService = this.inputService;
      View view = this.view;
      Composer composer = (Composer) composerArg;
      int changed = (Integer) changedArg;
      // The first argument is false only when bits 0x11 of changed are exactly 16 (bit 4 set, bit
      // 0 clear), e.g. changed 16 or 48, and the low bit is passed as the second; when the call
      // returns false the whole body is skipped.
      if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
         // Column children are spaced 2 apart and aligned to the start.
         MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Spacing.spacedBy(2.0F), Alignment.Companion.getStart(), composer, 6);
         // The composite key hash is folded from long to int for the key hash setter.
         int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
         CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
         Modifier modifier = Modifier.Companion;
         Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, modifier);
         ComposeUiNode.Companion.getClass();
         // Opens the column; its matching endNode is the last call in this branch, after the box
         // has been closed.
         composer.startNode();
         boolean inserting = composer.getInserting();
         Function0 nodeFactory = LayoutNodeFactory.NODE_FACTORY;
         // On first composition a node is created from the factory; on recomposition the existing
         // node is reused.
         if (inserting) {
            composer.createNode(nodeFactory);
         } else {
            composer.useNode();
         }
         // Each setter goes through NodeUpdates.set, so the node gets its measure policy,
         // composition locals, key hash and modifier in that order.
         Function2 setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY;
         NodeUpdates.set(setMeasurePolicy, composer, columnPolicy);
         Function2 setLocals = NodeSetters.SET_LOCALS;
         NodeUpdates.set(setLocals, composer, locals);
         Integer hashValue = keyHash;
         Function2 setKeyHash = NodeSetters.SET_KEY_HASH;
         NodeUpdates.set(setKeyHash, composer, hashValue);
         Function2 setModifier = NodeSetters.SET_MODIFIER;
         NodeUpdates.set(setModifier, composer, columnModifier);
         Modifier titleRowModifier = SizeModifiers.padding(modifier, 8.0F, 0.0F, 2);
         MeasurePolicy titleRowPolicy = RowKt.rowMeasurePolicy(Spacing.spacedBy(2.0F), Alignment.Companion.getCenterVertically(), composer, 54);
         int titleRowKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
         CompositionLocalMap titleRowLocals = composer.getCurrentCompositionLocalMap();
         Modifier materializedTitleRow = ComposedModifierKt.materializeModifier(composer, titleRowModifier);
         composer.startNode();
         if (composer.getInserting()) {
            composer.createNode(nodeFactory);
         } else {
            composer.useNode();
         }
         NodeUpdates.set(setMeasurePolicy, composer, titleRowPolicy);
         NodeUpdates.set(setLocals, composer, titleRowLocals);
         ArcHelper.reconcile(titleRowKeyHash, composer, setKeyHash, composer);
         NodeUpdates.set(setModifier, composer, materializedTitleRow);
         String title = StringResources.stringResource(R.string.keyboard_settings_key_height_offset_title, composer);
         ProvidableCompositionLocal typographyKey = TypographyKt.getLocalTypography();
         TextStyle bodyStyle = ((Typography) composer.consume(typographyKey)).getBodyLarge();
         Object[] formatArgs = new Object[1];
         SettingsText.text(title, null, textColor, null, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 131066);
         // The separator is scaled to 0.66 of its normal size.
         SettingsText.text(": ", ScaleKt.scale(modifier, 0.66F), textColor, null, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                 ((Typography) composer.consume(typographyKey)).getBodyLarge(), composer, 54, 0, 131064);
         Locale locale = Locale.US;
         // The current offset is formatted with an explicit sign, e.g. 3 becomes +3, 0 becomes +0
         // and -2 stays -2; Locale.US keeps the digit format fixed whatever the device locale is.
         formatArgs[0] = ((Number) offsetState.getValue()).intValue();
         SettingsText.text(String.format(locale, "%+d", Arrays.copyOf(formatArgs, 1)), null, textColor, null, 0L, null, null, null, 0L, null, 0L,
                 0, false, 0, 0, ((Typography) composer.consume(typographyKey)).getBodyLarge(), composer, 0, 0, 131066);
         SettingsText.text("pt", null, textColor, null, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(typographyKey)).getBodyLarge(), composer, 6,
                 0, 131066);
         // Closes the title row so the background box opens as the column's next child.
         composer.endNode();
         Modifier boxModifier = SizeModifiers.padding(BackgroundModifiers.background(Modifier.Companion, backgroundColor, RectangleShapeKt.getRectangleShape()), 6.0F, 2.0F, 0);
         MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
         int boxKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
         CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
         Modifier materializedBox = ComposedModifierKt.materializeModifier(composer, boxModifier);
         composer.startNode();
         if (composer.getInserting()) {
            composer.createNode(nodeFactory);
         } else {
            composer.useNode();
         }
         NodeUpdates.set(setMeasurePolicy, composer, boxPolicy);
         NodeUpdates.set(setLocals, composer, boxLocals);
         ArcHelper.reconcile(boxKeyHash, composer, setKeyHash, composer);
         NodeUpdates.set(setModifier, composer, materializedBox);
         Modifier scaleModifier = SizeModifiers.padding(SizeModifiers.FILL_WIDTH, 1.0F, 34.0F, 5.0F, 0.0F, 8);
         // Space-between arrangement spreads the labels along the row, with the first at the start
         // edge and the last at the end edge.
         MeasurePolicy scalePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getSpaceBetween(), Alignment.Companion.getTop(), composer, 6);
         int scaleKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
         CompositionLocalMap scaleLocals = composer.getCurrentCompositionLocalMap();
         Modifier materializedScale = ComposedModifierKt.materializeModifier(composer, scaleModifier);
         composer.startNode();
         if (composer.getInserting()) {
            composer.createNode(nodeFactory);
         } else {
            composer.useNode();
         }
         NodeUpdates.set(setMeasurePolicy, composer, scalePolicy);
         NodeUpdates.set(setLocals, composer, scaleLocals);
         ArcHelper.reconcile(scaleKeyHash, composer, setKeyHash, composer);
         NodeUpdates.set(setModifier, composer, materializedScale);
         // The loop's output is wrapped in a replaceable group with a fixed key, so the emitted
         // labels are tracked as one group.
         composer.startReplaceableGroup(1996114608);
         // scale labels from -7 to +7
         for (int offset = -7; offset < 8; offset++) {
            // The bound offset < 8 gives 15 labels, each formatted with a sign at 10 sp in the
            // default font family.
            SettingsText.text(String.format(Locale.US, "%+d", Arrays.copyOf(new Object[]{Integer.valueOf(offset)}, 1)), null, textColor,
                    null, TextUnitKt.getSp(10), null, null, FontFamily.Companion.getDefault(), 0L, null, 0L, 0, false, 0, 0, null, composer, 0,
                    0, 261994);
         }
         composer.endReplaceableGroup();
         // Closes the label row; the slider that follows still sits inside the box.
         composer.endNode();
         // Uses | rather than ||, so changed() runs for all three inputs on every pass and the
         // composer's slot reads stay in the same order.
         boolean handlerInputsChanged = composer.changed(preferences) | composer.changed(inputService) | composer.changed(view);
         Object rememberedHandler = composer.rememberedValue();
         Object empty = Composer.Companion.getEmpty();
         // A new change handler is built when any captured input has changed or nothing is
         // remembered yet; otherwise the remembered instance is reused.
         if (handlerInputsChanged || rememberedHandler == empty) {
            KeyHeightChange keyHandler = new KeyHeightChange((byte) 14);
            rememberedHandler = keyHandler;
            keyHandler.preferences = preferences;
            keyHandler.inputService = inputService;
            keyHandler.view = view;
            // Orders the handler's field writes before it is stored with updateRememberedValue.
            VarHandle.storeStoreFence();
            composer.updateRememberedValue(rememberedHandler);
         }
         Function1 onChange = (Function1) rememberedHandler;
         // The commit handler depends only on the service and preferences, so a change to view
         // alone keeps the remembered one.
         boolean finishInputsChanged = composer.changed(inputService) | composer.changed(preferences);
         Object rememberedFinish = composer.rememberedValue();
         if (finishInputsChanged || rememberedFinish == empty) {
            KeyHeightCommit offsetHandler = new KeyHeightCommit((byte) 2);
            rememberedFinish = offsetHandler;
            offsetHandler.inputService = inputService;
            offsetHandler.preferences = preferences;
            VarHandle.storeStoreFence();
            composer.updateRememberedValue(rememberedFinish);
         }
         // The slider is bound to the preferences float state, with the change handler for updates
         // and the commit handler as the finishing callback.
         KeyHeightSlider.show(preferences, onChange, null, true, (Function0) rememberedFinish, null, null, null, null, composer, 8);
         // These two calls close the box and then the column, matching their startNode calls.
         composer.endNode();
         composer.endNode();
      } else {
         composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }
}
