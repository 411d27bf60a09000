/*
 * Builds the keyboard's bottom rows, editing-panel keys, digit row, candidate strip and symbol
 * column by calling the Compose Composer directly, and adds a few colour-space and matrix helpers.
 * Each composable follows the same sequence: open a restart group, fold the caller's changed bits
 * and its own parameter checks into dirty, then either build a layout node and its children or
 * skip to the group's end. It then closes the group and hands the runtime a restart lambda that
 * can call it again with the same arguments. Keys read their live settings from flows on the
 * service found through LocalContext, and the touch and click handlers are remembered objects that
 * hold the service, the view and the shared MutableState values. The colour helpers convert
 * between 8-bit sRGB, linear light on a 0..100 scale, CIE XYZ and L*, and multiplyRow gives one
 * element of a 4x4 matrix product. The only mutable static state is the lazily built
 * clear-clipboard icon.
 */
package unnamed;

import android.view.View;

import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.interaction.PressInteractionKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.VectorKt;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import org.lorvito.lorvito.LorvitoInputMethodService;

/**
 * The keyboard's composable keys and bars, written against the raw Composer: the bottom
 * punctuation rows, backspace, the editing panel's keys, the digit row, the candidate strip and the
 * symbol column.
 */
public abstract class DefaultPointerIcon {
    /**
     * CAT02 chromatic adaptation matrix, stored row-major, taking XYZ to cone-response space.
     */
    public static final float[][] CAT02_MATRIX = {{0.401288f, 0.650173f, -0.051461f}, {-0.250268f, 1.204414f, 0.045854f}, {-0.002079f, 0.048952f, 0.953127f}};
    /**
     * Inverse of CAT02_MATRIX to about six decimals, so change the two together. Row 0 of
     * CAT02_MATRIX times column 0 of this matrix gives 0.99999.
     */
    public static final float[][] CAT02_INVERSE_MATRIX = {{1.8620678f, -1.0112547f, 0.14918678f}, {0.38752654f, 0.62144744f, -0.00897398f}, {-0.0158415f, -0.03412294f, 1.0499644f}};
    /**
     * D65 reference white on the scale where Y is 100. lstarToArgb and lstarToArgbFloat scale
     * their ratios by it; for example, a ratio of 0.5 gives X 47.52.
     */
    public static final float[] D65_WHITE_POINT = {95.047f, 100.0f, 108.883f};
    /**
     * Linear sRGB to XYZ, stored row-major. The middle row holds the luminance weights 0.2126,
     * 0.7152 and 0.0722, which add to 1.
     */
    public static final double[][] SRGB_TO_XYZ_MATRIX = {{0.41233895, 0.35762064, 0.18051042}, {0.2126, 0.7152, 0.0722}, {0.01932141, 0.11916382, 0.95034478}};
    /**
     * Inverse of SRGB_TO_XYZ_MATRIX. XYZ input on the 0..100 scale gives linear channels on
     * 0..100, the range linearToSrgbChannel expects.
     */
    public static final double[][] XYZ_TO_SRGB_MATRIX = {{3.2413774792388685, -1.5376652402851851, -0.49885366846268053}, {-0.9691452513005321, 1.8758853451067872, 0.04156585616912061}, {0.05562093689691305, -0.20395524564742123, 1.0571799111220335}};
    /** The clear-clipboard icon, built on first use by ClearClipboardKey. */
    private static ImageVector contentPasteOff;


    /**
     * Converts an 8-bit sRGB channel to linear light on a 0..100 scale with the sRGB transfer
     * curve. 255 gives 100. 10 gives 0.0392, which is below 0.04045, so the result is 0.0392 /
     * 12.92 * 100, about 0.30. The input is not clamped.
     */
    public static float srgbChannelToLuminance(int channel) {
        float normalized = channel / 255.0F;
        // Below 0.04045 the straight segment divides by 12.92; above it the power curve is used.
        // The exponent is the float 2.4 widened to double, so results can differ in the last
        // digits from a pure double 2.4. Example: channel 128 gives 0.502, then ((0.502 + 0.055) /
        // 1.055)^2.4 = 0.2159, so about 21.59.
        return (normalized <= 0.04045F ? normalized / 12.92F
                : (float) Math.pow((normalized + 0.055F) / 1.055F, 2.4000000953674316)) * 100.0F;
    }

    /**
     * Bottom row of the Latin-style panels: the mode key, an optional comma key, an optional extra
     * key, the space bar, an optional full-stop key and the trailing key, in that order from the
     * left. Which optional keys appear comes from three service flows, and the space and edge
     * weights are chosen from how many of them are shown. panel is passed on to ModeKey, and
     * height fixes the row's height.
     */
    public static final void PunctuationBar(KeyboardForm panel, float height, Composer composer, int changed) {
        // The group key here must be paired with the endRestartGroup call below. Both the compose
        // branch and the skip branch reach that call, so the group is always closed.
        composer.startRestartGroup(-85029852);
        // dirty holds two bits per parameter. For panel, 4 means changed and 2 unchanged; it is
        // compared by ordinal only when the caller's bits in 6 are clear. For height, 32 means
        // changed and 16 unchanged. The 1 bit passes through from changed.
        int dirty = ((changed & 6) == 0 ? changed | (composer.changed(panel.ordinal()) ? 4 : 2) : changed)
                | (composer.changed(height) ? 32 : 16);
        // The body may be skipped only when dirty & 0x13 equals 18: both parameters report
        // unchanged (2 and 16) and the 1 bit is clear.
        if (composer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            // Slots hold the extra key, left key and right key. Only the number of true values is
            // used.
            Boolean[] flags = new Boolean[3];
            // The local context is cast to the service type. Any other context type throws
            // ClassCastException here, so this composable needs a composition whose context is
            // that service.
            LorvitoInputMethodService service = (LorvitoInputMethodService) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // Each collectAsState subscribes to one service flow. A later getValue on the returned
            // State makes this restart group recompose whenever that flow emits a new value.
            State style = SnapshotStateKt.collectAsState(service.punctuationStyle(), null, composer, 0, 1);
            State extraKey = SnapshotStateKt.collectAsState(service.showsExtraKey(), null, composer, 0, 1);
            State leftKey = SnapshotStateKt.collectAsState(service.leftKeyState(), null, composer, 0, 1);
            State rightKey = SnapshotStateKt.collectAsState(service.rightKeyState(), null, composer, 0, 1);
            // The three flags are copied into the array in the order extra, left, right. Only
            // their count matters for the weights. The visibility checks further down read the
            // States again rather than this array.
            flags[0] = (Boolean) extraKey.getValue();
            flags[1] = (Boolean) leftKey.getValue();
            flags[2] = (Boolean) rightKey.getValue();
            // The count below works like a count of true entries. With three entries it can only
            // be 0 to 3, so the overflow guard can never throw here.
            List flagList = CollectionsKt.listOf(flags);
            int shownCount;
            if (flagList.isEmpty()) {
                shownCount = 0;
            } else {
                Iterator iterator = flagList.iterator();
                shownCount = 0;
                while (iterator.hasNext()) {
                    // The cast to Boolean is followed by unboxing in the if-test, so each flag
                    // State is expected to hold a non-null Boolean.
                    if ((Boolean) iterator.next() && ++shownCount < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
            // The weights keep the row at 10 units whatever is shown. With no optional keys it is
            // 2+6+2; with one key, 2+1+5+2; with two, 2+2+4+2; with all three, 1.5+3+4+1.5. Each
            // optional key always weighs 1.
            float edgeWeight = 2.0F;
            // The chain of tests reduces to shownCount == 3, so only when all three optional keys
            // are shown do the edges shrink from 2 to 1.5.
            if (shownCount != 0 && shownCount != 1 && shownCount != 2 && shownCount == 3) {
                edgeWeight = 1.5F;
            }
            // Nested choice: 0 shown gives 6, 1 gives 5, and 2 or 3 give 4. With all three shown,
            // 1.5 + 1 + 1 + 4 + 1 + 1.5 still adds to 10.
            float spaceWeight = shownCount != 0 ? shownCount != 1 ? 4.0F : 5.0F : 6.0F;
            Modifier.Companion base = Modifier.Companion;
            // The row gets the fixed height from the parameter, then takes the full width the
            // parent allows.
            Modifier rowModifier = DefaultPointerIconHolder.height(base, height).then(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F));
            // A start-arranged, top-aligned row places the children left to right in the order
            // they are composed below. Moving a call moves its key on screen.
            MeasurePolicy policy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composer, 0);
            // The composite key hash identifies this position in the composition. It is stored on
            // the node so that saved state and reuse can find it.
            int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            // materializeModifier resolves any composed modifiers against this composer before the
            // modifier is set on the node.
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
            // Opens the row's layout node. Every child composed until the matching endNode becomes
            // a child of this row.
            composer.startReusableNode();
            // The first composition creates the layout node, and later compositions reuse the node
            // at this position. The setters below must keep their order: policy, locals, key hash,
            // then modifier.
            if (composer.getInserting()) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, policy);
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
            Integer boxedKeyHash = keyHash;
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, boxedKeyHash);
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            // weight(base, w, true) gives each child a share of the row width in proportion to w
            // and makes the child fill that share. On a 400-wide row with no optional keys, the
            // space bar gets 240 and each edge key 80.
            RowScopeInstance row = RowScopeInstance.INSTANCE;
            // dirty & 0xe forwards this call's panel bits to ModeKey.
            ModeKeyKt.ModeKey(panel, row.weight(base, edgeWeight, true), composer, dirty & 0xe);
            if ((Boolean) leftKey.getValue()) {
                // Both branches open a replace group with its own key, even the empty branch, so
                // toggling the key's visibility keeps the groups after it lined up.
                composer.startReplaceGroup(568231271);
                ShapeKind side = ShapeKind.Left;
                // The comma key carries the secondary "!" label only when the punctuation style
                // asks for it.
                String extra = ((InputKeyStyle) style.getValue()).hasSymbols() ? "!" : null;
                // Only the primary element gets the optional secondary label. The four member
                // elements all pass null there, so the expanded choices show single characters.
                KeyElement primary = new KeyElement(",", extra, null, 4);
                // The member list repeats the comma as its first entry, so the expanded key offers
                // the primary character again along with three alternatives.
                List members = CollectionsKt.listOf(new KeyElement[]{new KeyElement(",", null, null, 6),
                        new KeyElement("!", null, null, 6), new KeyElement("?", null, null, 6),
                        new KeyElement(";", null, null, 6)});
                // KeyGroup is built empty and its two fields are set before it is passed on.
                // PunctuationKey receives it already filled.
                KeyGroup group = new KeyGroup();
                group.primary = primary;
                group.members = members;
                // ShapeKind.Left is passed for the key on the left of the space bar. The
                // right-hand key below passes ShapeKind.Right.
                KeyLayouts.PunctuationKey(side, group, row.weight(base, 1.0F, true), composer, 70);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(568987578);
                composer.endReplaceGroup();
            }
            // The extra key, when shown, sits between the comma key and the space bar with weight
            // 1.
            if ((Boolean) extraKey.getValue()) {
                composer.startReplaceGroup(569035814);
                ExtraKeyKt.ExtraKey(row.weight(base, 1.0F, true), composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(569116538);
                composer.endReplaceGroup();
            }
            // The space bar takes the weight worked out above. For example, with only the extra
            // key shown it gets 5 of the 10 units.
            KeyLayouts.SpaceKey(row.weight(base, spaceWeight, true), composer, 0);
            // The full-stop key mirrors the comma key, and its secondary label is "?" rather than
            // "!".
            if ((Boolean) rightKey.getValue()) {
                composer.startReplaceGroup(569245126);
                ShapeKind side = ShapeKind.Right;
                String extra = ((InputKeyStyle) style.getValue()).hasSymbols() ? "?" : null;
                // As on the left key, only the primary carries the style-dependent secondary
                // label.
                KeyElement primary = new KeyElement(".", extra, null, 4);
                List members = CollectionsKt.listOf(new KeyElement[]{new KeyElement(".", null, null, 6),
                        new KeyElement("?", null, null, 6), new KeyElement("!", null, null, 6),
                        new KeyElement("\u2026", null, null, 6)});
                KeyGroup group = new KeyGroup();
                group.primary = primary;
                group.members = members;
                KeyLayouts.PunctuationKey(side, group, row.weight(base, 1.0F, true), composer, 70);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(570002394);
                composer.endReplaceGroup();
            }
            // The trailing key uses the same edge weight as ModeKey, so both ends shrink together
            // when all optional keys are shown.
            KeyWidgets.TrailingKey(row.weight(base, edgeWeight, true), composer, 0);
            // Closes the row node opened above. It must match startReusableNode, or the later
            // siblings would be attached inside this row.
            composer.endNode();
        } else {
            // Reached when shouldExecute returns false. The previous children, their remembered
            // values and their nodes are kept unchanged.
            composer.skipToGroupEnd();
        }
        // A non-null scope means the group can be recomposed on its own. The lambda stored there
        // is what the runtime calls to do that.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The lambda keeps the arguments of this call, not values read from the service. Those
            // are read again when it runs.
            PanelRestartLambda restart = new PanelRestartLambda();
            restart.panel = panel;
            restart.height = height;
            // The restart lambda replays the caller's changed flags, cut to their low 8 bits, with
            // the same panel and height.
            restart.flags = (byte) changed;
            scope.updateScope(restart);
        }
    }

    /**
     * Backspace key with pressed and swiping states. Either state switches to the pressed colours
     * and the key_backspacing icon.
     */
    public static final void BackspaceKey(Modifier modifier, Composer composer, int changed) {
        // BackspaceKey gets its own group key, separate from every other composable here.
        composer.startRestartGroup(1732347440);
        // Only the modifier is compared. 4 means changed and 2 means unchanged, and any higher
        // bits from the caller are kept.
        int dirty = changed | (composer.changed(modifier) ? 4 : 2);
        // The body is skipped only when dirty & 3 is exactly 2: the modifier is unchanged and the
        // 1 bit is clear.
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            // The view is only captured by the two pointer handlers built below. Nothing else in
            // this method reads it.
            View view = (View) composer.consume(AndroidCompositionLocals_androidKt.getLocalView());
            LorvitoInputMethodService service = (LorvitoInputMethodService) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // keyPadding supplies a Padding whose horizontal and vertical values are applied
            // around the key face below.
            State padding = SnapshotStateKt.collectAsState(service.keyPadding(), null, composer, 0, 1);
            State darkMode = SnapshotStateKt.collectAsState(service.isDarkMode(), null, composer, 0, 1);
            State highContrast = SnapshotStateKt.collectAsState(service.isHighContrast(), null, composer, 0, 1);
            // Remembered values are read back by position, so these six reads (pressed,
            // long-pressed, repeat job, scope, released, swiping) must stay in this order and must
            // run every time.
            Object rememberedPressed = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (rememberedPressed == empty) {
                // The pressed flag starts false. The press handler holds this same State object
                // and writes to it, and the colour and icon choices below read it.
                rememberedPressed = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(rememberedPressed);
            }
            MutableState pressed = (MutableState) rememberedPressed;
            Object rememberedLongPressed = composer.rememberedValue();
            if (rememberedLongPressed == empty) {
                rememberedLongPressed = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(rememberedLongPressed);
            }
            MutableState longPressed = (MutableState) rememberedLongPressed;
            Object rememberedJob = composer.rememberedValue();
            if (rememberedJob == empty) {
                // The repeat-job slot starts empty (null). The press handler receives this State
                // and is the only code here that can fill it.
                rememberedJob = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(rememberedJob);
            }
            MutableState repeatJob = (MutableState) rememberedJob;
            Object rememberedScope = composer.rememberedValue();
            if (rememberedScope == empty) {
                // The coroutine scope is created once and remembered, so the press handler always
                // launches into the same scope across recompositions.
                rememberedScope = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer);
                composer.updateRememberedValue(rememberedScope);
            }
            CoroutineScope scope = (CoroutineScope) rememberedScope;
            Object rememberedReleased = composer.rememberedValue();
            if (rememberedReleased == empty) {
                // The released flag is the only remembered flag here that starts true. It is
                // shared with the swipe handler.
                rememberedReleased = SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(rememberedReleased);
            }
            MutableState released = (MutableState) rememberedReleased;
            Object rememberedSwiping = composer.rememberedValue();
            if (rememberedSwiping == empty) {
                rememberedSwiping = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(rememberedSwiping);
            }
            MutableState swiping = (MutableState) rememberedSwiping;
            // The backspace key uses an 8-unit corner radius; the editing-panel keys further down
            // use 12.
            RoundedCornerShape shape = DefaultPointerIconHolder.rounded(8.0F);
            // The press handler is rebuilt only when the service, view or scope instance changes.
            // The states it captures are remembered above, so a rebuilt handler shares them.
            boolean pressChanged = composer.changedInstance(service) | composer.changedInstance(view) | composer.changedInstance(scope);
            Object pressHandler = composer.rememberedValue();
            if (pressChanged || pressHandler == empty) {
                // The byte passed to the constructor is set here and not read in this method. The
                // handler is then filled through its fields, and it keeps only the long-pressed,
                // repeat-job and pressed states, not the swipe-related ones.
                BackspaceHandler backspaceHandler = new BackspaceHandler((byte) 0);
                pressHandler = backspaceHandler;
                backspaceHandler.service = service;
                backspaceHandler.view = view;
                backspaceHandler.scope = scope;
                backspaceHandler.longPressedState = longPressed;
                backspaceHandler.repeatJobState = repeatJob;
                backspaceHandler.pressedState = pressed;
                composer.updateRememberedValue(pressHandler);
            }
            PointerInputEventHandler handler = (PointerInputEventHandler) pressHandler;
            Unit unit = Unit.INSTANCE;
            // The press pointer input wraps the caller's modifier first. The swipe input is added
            // on top of it, so both see every touch on the key.
            Modifier pressModifier = SuspendingPointerInputFilterKt.pointerInput(modifier, unit, handler);
            // The swipe handler is rebuilt only when the service or view instance changes. Its
            // pointer input is chained after the press handler's.
            boolean swipeChanged = composer.changedInstance(service) | composer.changedInstance(view);
            Object swipeHandler = composer.rememberedValue();
            if (swipeChanged || swipeHandler == empty) {
                // The swipe handler gets the released and swiping states. Setting swiping to true
                // is what switches the key to its pressed look, even without a press.
                BackspaceSwipeInput pointerHandler = new BackspaceSwipeInput((byte) 0);
                swipeHandler = pointerHandler;
                pointerHandler.releasedState = released;
                pointerHandler.swipingState = swiping;
                pointerHandler.service = service;
                pointerHandler.view = view;
                composer.updateRememberedValue(swipeHandler);
            }
            // Padding comes after both pointer inputs in the chain, so touches in the padding ring
            // around the face still reach the handlers. The border and background drawn next sit
            // inside the padding.
            Modifier padded = DefaultPointerIconHolder.paddingSymmetric(SuspendingPointerInputFilterKt.pointerInput(pressModifier, unit, (PointerInputEventHandler) swipeHandler),
                    ((Padding) padding.getValue()).horizontal(), ((Padding) padding.getValue()).vertical());
            boolean darkModeValue = (Boolean) darkMode.getValue();
            // The 1-unit border shows only in high contrast: white on dark, black on light.
            // Otherwise it is CLEAR.
            Modifier bordered = DefaultPointerIconHolder.border(padded, 1.0F,
                    ((Boolean) highContrast.getValue()).booleanValue() ? darkModeValue ? KeyColors.WHITE : KeyColors.BLACK : KeyColors.CLEAR, shape);
            boolean isDark = (Boolean) darkMode.getValue();
            boolean isHighContrast = (Boolean) highContrast.getValue();
            int active;
            // active is 1 while the key is pressed or swiping.
            if (!(Boolean) pressed.getValue() && !(Boolean) swiping.getValue()) {
                active = 0;
            } else {
                active = 1;
            }
            // Eight colours are possible, chosen by high contrast, then dark mode, then active.
            // For example, high contrast in light mode while swiping gives
            // HighContrastColors.LIGHT_PRESSED. fillMaxSize is added last, after the background.
            Modifier keyModifier = DefaultPointerIconHolder.background(bordered,
                    isHighContrast ? isDark ? active != 0 ? HighContrastColors.DARK_PRESSED : HighContrastColors.DARK_KEY
                            : active != 0 ? HighContrastColors.LIGHT_PRESSED : HighContrastColors.LIGHT_KEY
                    : isDark ? active != 0 ? StandardColors.DARK_PRESSED : StandardColors.DARK_KEY
                            : active != 0 ? StandardColors.LIGHT_PRESSED : StandardColors.LIGHT_KEY, shape).then(SizeKt.fillMaxSize(Modifier.Companion, 1.0F));
            // A centred box keeps the single icon in the middle of the face.
            MeasurePolicy policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, keyModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, policy);
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
            Integer boxedKeyHash = keyHash;
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, boxedKeyHash);
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            // The icon follows the same rule as active: either pressed or swiping selects
            // key_backspacing. It is 22 units square, and its tint depends only on dark mode, not
            // on high contrast.
            DefaultPointerIconHolder.icon(PainterResources_androidKt.painterResource(!((Boolean) pressed.getValue()).booleanValue() && !((Boolean) swiping.getValue()).booleanValue()
                    ? org.lorvito.lorvito.R.drawable.key_backspace : org.lorvito.lorvito.R.drawable.key_backspacing,
                    composer, 0), null, DefaultPointerIconHolder.size(Modifier.Companion, 22.0F),
                    ((Boolean) darkMode.getValue()).booleanValue() ? KeyColors.WHITE : KeyColors.BLACK, composer, 432, 0);
            // Closes the box node that holds the icon.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart lambda is given the original changed value, not dirty, so a restart
            // redoes the comparisons.
            ModifierRestartLambda restart = new ModifierRestartLambda((byte) 0);
            restart.modifier = modifier;
            restart.flags = changed;
            scope.updateScope(restart);
        }
    }

    /**
     * Same layout and weights as PunctuationBar, with the panel fixed to Primary. Only height is
     * tracked in dirty, and ModeKey gets the constant flags 6. The comma and full-stop keys here
     * never carry a secondary label.
     */
    public static final void ChinesePunctuationBar(float height, Composer composer, int changed) {
        // The panel is a local constant, so it is never compared and takes no dirty bits.
        KeyboardForm panel = KeyboardForm.Primary;
        composer.startRestartGroup(2090555224);
        // Height sits at 32 or 16 as the second parameter. Because nothing here sets the 2 bit,
        // the skip test below can only pass when the caller's changed already carries it.
        int dirty = changed | (composer.changed(height) ? 32 : 16);
        if (composer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            // The visibility count is computed exactly as in PunctuationBar. No punctuation-style
            // flow is collected here, since these keys have no secondary label.
            Boolean[] flags = new Boolean[3];
            LorvitoInputMethodService service = (LorvitoInputMethodService) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            State extraKey = SnapshotStateKt.collectAsState(service.showsExtraKey(), null, composer, 0, 1);
            State leftKey = SnapshotStateKt.collectAsState(service.leftKeyState(), null, composer, 0, 1);
            State rightKey = SnapshotStateKt.collectAsState(service.rightKeyState(), null, composer, 0, 1);
            flags[0] = (Boolean) extraKey.getValue();
            flags[1] = (Boolean) leftKey.getValue();
            flags[2] = (Boolean) rightKey.getValue();
            List flagList = CollectionsKt.listOf(flags);
            int shownCount;
            if (flagList.isEmpty()) {
                shownCount = 0;
            } else {
                Iterator iterator = flagList.iterator();
                shownCount = 0;
                while (iterator.hasNext()) {
                    if ((Boolean) iterator.next() && ++shownCount < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
            // The same 10-unit weight split as PunctuationBar.
            float edgeWeight = 2.0F;
            // As in PunctuationBar, this reduces to shownCount == 3.
            if (shownCount != 0 && shownCount != 1 && shownCount != 2 && shownCount == 3) {
                edgeWeight = 1.5F;
            }
            float spaceWeight = shownCount != 0 ? shownCount != 1 ? 4.0F : 5.0F : 6.0F;
            Modifier.Companion base = Modifier.Companion;
            Modifier rowModifier = DefaultPointerIconHolder.height(base, height).then(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F));
            MeasurePolicy policy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composer, 0);
            int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, policy);
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
            Integer boxedKeyHash = keyHash;
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, boxedKeyHash);
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            RowScopeInstance row = RowScopeInstance.INSTANCE;
            // ModeKey gets a fixed flag value rather than bits taken from dirty, because its panel
            // argument never changes between calls.
            ModeKeyKt.ModeKey(panel, row.weight(base, edgeWeight, true), composer, 6);
            if ((Boolean) leftKey.getValue()) {
                composer.startReplaceGroup(1803134738);
                ShapeKind side = ShapeKind.Left;
                // The primary element has no secondary label. The four members start with the
                // primary character again, followed by three alternatives.
                KeyElement primary = new KeyElement("\uff0c", null, null, 6);
                List members = CollectionsKt.listOf(new KeyElement[]{new KeyElement("\uff0c", null, null, 6),
                        new KeyElement("\uff01", null, null, 6), new KeyElement("\uff1f", null, null, 6),
                        new KeyElement("\u3001", null, null, 6)});
                KeyGroup group = new KeyGroup();
                group.primary = primary;
                group.members = members;
                // The same flag value 70 as in PunctuationBar is passed here.
                KeyLayouts.PunctuationKey(side, group, row.weight(base, 1.0F, true), composer, 70);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1803830502);
                composer.endReplaceGroup();
            }
            if ((Boolean) extraKey.getValue()) {
                composer.startReplaceGroup(1803878738);
                ExtraKeyKt.ExtraKey(row.weight(base, 1.0F, true), composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1803959462);
                composer.endReplaceGroup();
            }
            KeyLayouts.SpaceKey(row.weight(base, spaceWeight, true), composer, 0);
            if ((Boolean) rightKey.getValue()) {
                composer.startReplaceGroup(1804086097);
                ShapeKind side = ShapeKind.Right;
                // The right-hand key mirrors the left: a primary with no secondary label, and four
                // members that start with the primary.
                KeyElement primary = new KeyElement("\u3002", null, null, 6);
                List members = CollectionsKt.listOf(new KeyElement[]{new KeyElement("\u3002", null, null, 6),
                        new KeyElement("\uff1f", null, null, 6), new KeyElement("\uff01", null, null, 6),
                        new KeyElement("\u2026", null, null, 6)});
                KeyGroup group = new KeyGroup();
                group.primary = primary;
                group.members = members;
                KeyLayouts.PunctuationKey(side, group, row.weight(base, 1.0F, true), composer, 70);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1804782822);
                composer.endReplaceGroup();
            }
            KeyWidgets.TrailingKey(row.weight(base, edgeWeight, true), composer, 0);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The byte given to this restart lambda differs from those used by ToneKeyRow and
            // CandidateBar, which build the same lambda class.
            FloatRestartLambda restart = new FloatRestartLambda((byte) 2);
            restart.height = height;
            restart.flags = changed;
            scope.updateScope(restart);
        }
    }

    /**
     * Key that clears the clipboard, showing an icon over a text label. Its pressed look comes
     * from the remembered interaction source.
     */
    public static final void ClearClipboardKey(Modifier modifier, Composer composer, int changed) {
        // Each key in this group has its own restart-group key, even where the bodies are almost
        // the same.
        composer.startRestartGroup(1541937719);
        int dirty = changed | (composer.changed(modifier) ? 4 : 2);
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            Object rememberedInteraction = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (rememberedInteraction == empty) {
                // The interaction source is remembered so press tracking survives recomposition.
                // The click modifier feeds press events into it.
                rememberedInteraction = InteractionSourceKt.MutableInteractionSource();
                composer.updateRememberedValue(rememberedInteraction);
            }
            MutableInteractionSource interaction = (MutableInteractionSource) rememberedInteraction;
            // collectIsPressedAsState is true from a press until its release or cancel. Reading it
            // below recomposes the key on each change.
            State isPressed = PressInteractionKt.collectIsPressedAsState(interaction, composer, 6);
            View view = (View) composer.consume(AndroidCompositionLocals_androidKt.getLocalView());
            LorvitoInputMethodService service = (LorvitoInputMethodService) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            State darkMode = SnapshotStateKt.collectAsState(service.isDarkMode(), null, composer, 0, 1);
            State highContrast = SnapshotStateKt.collectAsState(service.isHighContrast(), null, composer, 0, 1);
            // The editing-panel keys share a 12-unit corner radius.
            RoundedCornerShape shape = DefaultPointerIconHolder.rounded(12.0F);
            boolean actionChanged = composer.changedInstance(service) | composer.changedInstance(view);
            Object onClick = composer.rememberedValue();
            // The click action is rebuilt only when the service or view instance changes.
            if (actionChanged || onClick == empty) {
                // The byte picks nothing in this method. ImeActionKey and ReturnKey build the same
                // class with other byte values, and each keeps the service and view it was given.
                KeyActionTask action = new KeyActionTask((byte) 7);
                onClick = action;
                action.service = service;
                action.view = view;
                composer.updateRememberedValue(onClick);
            }
            // Padding drops from 3 to 1 while pressed, so the key face grows under the finger.
            Modifier padded = DefaultPointerIconHolder.padding(DefaultPointerIconHolder.clickable(modifier, interaction, null, true, null, (Function0) onClick).then(SizeKt.fillMaxSize(Modifier.Companion, 1.0F)),
                    ((Boolean) isPressed.getValue()).booleanValue() ? 1.0F : 3.0F);
            boolean darkModeValue = (Boolean) darkMode.getValue();
            Modifier bordered = DefaultPointerIconHolder.border(padded, 1.0F,
                    ((Boolean) highContrast.getValue()).booleanValue() ? darkModeValue ? KeyColors.WHITE : KeyColors.BLACK : KeyColors.CLEAR, shape);
            boolean isDark = (Boolean) darkMode.getValue();
            boolean isHighContrast = (Boolean) highContrast.getValue();
            boolean pressed = (Boolean) isPressed.getValue();
            // Same eight-way colour choice as the backspace key, with the interaction source's
            // pressed state in place of the pressed-or-swiping test.
            Modifier keyModifier = DefaultPointerIconHolder.background(bordered,
                    isHighContrast ? isDark ? pressed ? HighContrastColors.DARK_PRESSED : HighContrastColors.DARK_KEY
                            : pressed ? HighContrastColors.LIGHT_PRESSED : HighContrastColors.LIGHT_KEY
                    : isDark ? pressed ? StandardColors.DARK_PRESSED : StandardColors.DARK_KEY
                            : pressed ? StandardColors.LIGHT_PRESSED : StandardColors.LIGHT_KEY, shape);
            // A centred column stacks the icon above the label and centres both across the key.
            MeasurePolicy policy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getCenter(), Alignment.Companion.getCenterHorizontally(), composer, 54);
            int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, keyModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, policy);
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
            Integer boxedKeyHash = keyHash;
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, boxedKeyHash);
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            // Reads the static cache. It is null only until the first call has built the icon.
            ImageVector icon = contentPasteOff;
            // The vector icon is built on first use and kept in DelayHelper.contentPasteOff for
            // later calls.
            if (icon == null) {
                // 24x24 viewport; the path coordinates below are in these units.
                ImageVector.Builder builder = DefaultPointerIconHolder.imageVectorBuilder("Rounded.ContentPasteOff", 24.0F, 24.0F, 24.0F, 24.0F, false);
                int fillType = VectorKt.getDefaultFillType();
                // The path is filled solid black. The icon call below tints it white or black,
                // depending on dark mode.
                SolidColor fill = DefaultPointerIconHolder.solidColor(KeyColors.BLACK);
                PathBuilder path = new PathBuilder();
                // This subpath starts at 20.49,20.49 and draws a straight line to 3.51,3.51.
                path.moveTo(20.49F, 20.49F);
                path.lineTo(3.51F, 3.51F);
                // Relative commands add to the current point. From 3.51,3.51, this curve ends at
                // -1.41,0.0 from there, landing on 2.10,3.51.
                path.curveToRelative(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F);
                // A zero-length segment that leaves the current point where it is.
                path.lineToRelative(0.0F, 0.0F);
                path.curveToRelative(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F);
                path.lineTo(3.0F, 5.83F);
                path.verticalLineTo(19.0F);
                path.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                path.horizontalLineToRelative(13.17F);
                path.lineToRelative(0.9F, 0.9F);
                path.curveToRelative(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
                path.lineToRelative(0.0F, 0.0F);
                // An absolute curve back to 20.49,20.49, the start of this subpath, before it is
                // closed.
                path.curveTo(20.88F, 21.51F, 20.88F, 20.88F, 20.49F, 20.49F);
                path.close();
                // Each moveTo starts a new subpath. Later subpaths fill over the same area under
                // the default fill type.
                path.moveTo(5.0F, 19.0F);
                path.verticalLineTo(7.83F);
                path.lineTo(16.17F, 19.0F);
                path.horizontalLineTo(5.0F);
                path.close();
                path.moveTo(17.0F, 8.0F);
                path.verticalLineTo(5.0F);
                path.horizontalLineToRelative(2.0F);
                path.verticalLineToRelative(11.17F);
                path.lineToRelative(2.0F, 2.0F);
                path.verticalLineTo(5.0F);
                path.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                path.horizontalLineToRelative(-4.18F);
                path.curveTo(14.4F, 1.84F, 13.3F, 1.0F, 12.0F, 1.0F);
                // A reflective curve mirrors the previous curve's second control point about the
                // current point to form its first control point.
                path.reflectiveCurveTo(9.6F, 1.84F, 9.18F, 3.0F);
                path.horizontalLineTo(5.83F);
                path.lineToRelative(5.0F, 5.0F);
                path.horizontalLineTo(17.0F);
                path.close();
                path.moveTo(12.0F, 3.0F);
                path.curveToRelative(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F);
                // Each reflective relative step mirrors the last control point and moves by the
                // given offsets. Together they round off the small circle that starts at 12,3.
                path.reflectiveCurveToRelative(-0.45F, 1.0F, -1.0F, 1.0F);
                path.reflectiveCurveToRelative(-1.0F, -0.45F, -1.0F, -1.0F);
                path.reflectiveCurveTo(11.45F, 3.0F, 12.0F, 3.0F);
                path.close();
                // All the path nodes are added as one path with the fill type and the black brush
                // chosen above.
                DefaultPointerIconHolder.addPath(builder, (ArrayList) path.getNodes(), fillType, fill);
                icon = builder.build();
                // Stores the built icon, so every later call skips the path building and reuses
                // this same ImageVector.
                contentPasteOff = icon;
            }
            // The icon is 22 units, the same size as the backspace icon.
            DefaultPointerIconHolder.icon(icon, null, DefaultPointerIconHolder.size(Modifier.Companion, 22.0F),
                    ((Boolean) darkMode.getValue()).booleanValue() ? KeyColors.WHITE : KeyColors.BLACK, composer, 432, 0);
            // The label uses a fixed resource string and the same dark-mode tint as the icon.
            DefaultPointerIconHolder.text(StringResources_androidKt.stringResource(org.lorvito.lorvito.R.string.editing_panel_key_clear_clipboard, composer, 0), null,
                    ((Boolean) darkMode.getValue()).booleanValue() ? KeyColors.WHITE : KeyColors.BLACK,
                    DefaultPointerIconHolder.stepBased(TextUnitKt.getSp(5), TextUnitKt.getSp(11)), TextUnitKt.getSp(11),
                    null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 24576, 24960, 241634);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart lambda gets byte 3 here and 10 and 16 in the next two keys, so a restart
            // calls the matching key with its saved modifier.
            ModifierRestartLambda restart = new ModifierRestartLambda((byte) 3);
            restart.modifier = modifier;
            restart.flags = changed;
            scope.updateScope(restart);
        }
    }

    /**
     * Same look and press behaviour as ClearClipboardKey, showing only the action icon and no
     * label.
     */
    public static final void ImeActionKey(Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(1769857197);
        // The same dirty computation as ClearClipboardKey, with the two operands swapped. Bitwise
        // or gives the same result either way.
        int dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            Object rememberedInteraction = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (rememberedInteraction == empty) {
                rememberedInteraction = InteractionSourceKt.MutableInteractionSource();
                composer.updateRememberedValue(rememberedInteraction);
            }
            MutableInteractionSource interaction = (MutableInteractionSource) rememberedInteraction;
            State isPressed = PressInteractionKt.collectIsPressedAsState(interaction, composer, 6);
            View view = (View) composer.consume(AndroidCompositionLocals_androidKt.getLocalView());
            LorvitoInputMethodService service = (LorvitoInputMethodService) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            State darkMode = SnapshotStateKt.collectAsState(service.isDarkMode(), null, composer, 0, 1);
            State highContrast = SnapshotStateKt.collectAsState(service.isHighContrast(), null, composer, 0, 1);
            RoundedCornerShape shape = DefaultPointerIconHolder.rounded(12.0F);
            boolean actionChanged = composer.changedInstance(service) | composer.changedInstance(view);
            Object onClick = composer.rememberedValue();
            if (actionChanged || onClick == empty) {
                // Same pattern as the clear-clipboard action, with a different byte value.
                KeyActionTask action = new KeyActionTask((byte) 13);
                onClick = action;
                action.service = service;
                action.view = view;
                composer.updateRememberedValue(onClick);
            }
            // As in ClearClipboardKey, the padding shrinks from 3 to 1 while the key is pressed.
            Modifier padded = DefaultPointerIconHolder.padding(DefaultPointerIconHolder.clickable(modifier, interaction, null, true, null, (Function0) onClick).then(SizeKt.fillMaxSize(Modifier.Companion, 1.0F)),
                    ((Boolean) isPressed.getValue()).booleanValue() ? 1.0F : 3.0F);
            boolean darkModeValue = (Boolean) darkMode.getValue();
            Modifier bordered = DefaultPointerIconHolder.border(padded, 1.0F,
                    ((Boolean) highContrast.getValue()).booleanValue() ? darkModeValue ? KeyColors.WHITE : KeyColors.BLACK : KeyColors.CLEAR, shape);
            boolean isDark = (Boolean) darkMode.getValue();
            boolean isHighContrast = (Boolean) highContrast.getValue();
            boolean pressed = (Boolean) isPressed.getValue();
            Modifier keyModifier = DefaultPointerIconHolder.background(bordered,
                    isHighContrast ? isDark ? pressed ? HighContrastColors.DARK_PRESSED : HighContrastColors.DARK_KEY
                            : pressed ? HighContrastColors.LIGHT_PRESSED : HighContrastColors.LIGHT_KEY
                    : isDark ? pressed ? StandardColors.DARK_PRESSED : StandardColors.DARK_KEY
                            : pressed ? StandardColors.LIGHT_PRESSED : StandardColors.LIGHT_KEY, shape);
            // A column with only one child here, kept the same as the labelled keys so the icon
            // sits in the same place.
            MeasurePolicy policy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getCenter(), Alignment.Companion.getCenterHorizontally(), composer, 54);
            int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, keyModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, policy);
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
            Integer boxedKeyHash = keyHash;
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, boxedKeyHash);
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            // The icon comes from EditingKeyIcons instead of a drawable resource, and it is tinted
            // by dark mode only.
            DefaultPointerIconHolder.icon(EditingKeyIcons.actionIcon(), null, DefaultPointerIconHolder.size(Modifier.Companion, 22.0F),
                    ((Boolean) darkMode.getValue()).booleanValue() ? KeyColors.WHITE : KeyColors.BLACK, composer, 432, 0);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            ModifierRestartLambda restart = new ModifierRestartLambda((byte) 10);
            restart.modifier = modifier;
            restart.flags = changed;
            scope.updateScope(restart);
        }
    }

    /**
     * Same look and press behaviour as ClearClipboardKey, with the return icon at 20 units and the
     * return label.
     */
    public static final void ReturnKey(Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(-1451270185);
        int dirty = changed | (composer.changed(modifier) ? 4 : 2);
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            Object rememberedInteraction = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (rememberedInteraction == empty) {
                rememberedInteraction = InteractionSourceKt.MutableInteractionSource();
                composer.updateRememberedValue(rememberedInteraction);
            }
            MutableInteractionSource interaction = (MutableInteractionSource) rememberedInteraction;
            State isPressed = PressInteractionKt.collectIsPressedAsState(interaction, composer, 6);
            View view = (View) composer.consume(AndroidCompositionLocals_androidKt.getLocalView());
            LorvitoInputMethodService service = (LorvitoInputMethodService) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            State darkMode = SnapshotStateKt.collectAsState(service.isDarkMode(), null, composer, 0, 1);
            State highContrast = SnapshotStateKt.collectAsState(service.isHighContrast(), null, composer, 0, 1);
            RoundedCornerShape shape = DefaultPointerIconHolder.rounded(12.0F);
            boolean actionChanged = composer.changedInstance(service) | composer.changedInstance(view);
            Object onClick = composer.rememberedValue();
            if (actionChanged || onClick == empty) {
                // Same pattern as the other editing keys, with the byte value 17.
                KeyActionTask action = new KeyActionTask((byte) 17);
                onClick = action;
                action.service = service;
                action.view = view;
                composer.updateRememberedValue(onClick);
            }
            Modifier padded = DefaultPointerIconHolder.padding(DefaultPointerIconHolder.clickable(modifier, interaction, null, true, null, (Function0) onClick).then(SizeKt.fillMaxSize(Modifier.Companion, 1.0F)),
                    ((Boolean) isPressed.getValue()).booleanValue() ? 1.0F : 3.0F);
            boolean darkModeValue = (Boolean) darkMode.getValue();
            Modifier bordered = DefaultPointerIconHolder.border(padded, 1.0F,
                    ((Boolean) highContrast.getValue()).booleanValue() ? darkModeValue ? KeyColors.WHITE : KeyColors.BLACK : KeyColors.CLEAR, shape);
            boolean isDark = (Boolean) darkMode.getValue();
            boolean isHighContrast = (Boolean) highContrast.getValue();
            boolean pressed = (Boolean) isPressed.getValue();
            Modifier keyModifier = DefaultPointerIconHolder.background(bordered,
                    isHighContrast ? isDark ? pressed ? HighContrastColors.DARK_PRESSED : HighContrastColors.DARK_KEY
                            : pressed ? HighContrastColors.LIGHT_PRESSED : HighContrastColors.LIGHT_KEY
                    : isDark ? pressed ? StandardColors.DARK_PRESSED : StandardColors.DARK_KEY
                            : pressed ? StandardColors.LIGHT_PRESSED : StandardColors.LIGHT_KEY, shape);
            MeasurePolicy policy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getCenter(), Alignment.Companion.getCenterHorizontally(), composer, 54);
            int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, keyModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, policy);
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
            Integer boxedKeyHash = keyHash;
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, boxedKeyHash);
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            // The return icon is drawn at 20 units, two smaller than the other editing icons,
            // which leaves room for the label under it.
            DefaultPointerIconHolder.icon(PainterResources_androidKt.painterResource(org.lorvito.lorvito.R.drawable.key_return, composer, 0), null,
                    DefaultPointerIconHolder.size(Modifier.Companion, 20.0F),
                    ((Boolean) darkMode.getValue()).booleanValue() ? KeyColors.WHITE : KeyColors.BLACK, composer, 432, 0);
            DefaultPointerIconHolder.text(StringResources_androidKt.stringResource(org.lorvito.lorvito.R.string.editing_panel_key_return, composer, 0), null,
                    ((Boolean) darkMode.getValue()).booleanValue() ? KeyColors.WHITE : KeyColors.BLACK,
                    DefaultPointerIconHolder.stepBased(TextUnitKt.getSp(5), TextUnitKt.getSp(11)), TextUnitKt.getSp(11),
                    null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 24576, 24960, 241634);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Byte 16 selects this key's restart lambda variant.
            ModifierRestartLambda restart = new ModifierRestartLambda((byte) 16);
            restart.modifier = modifier;
            restart.flags = changed;
            scope.updateScope(restart);
        }
    }

    /**
     * Clickable area that fills its slot and draws nothing. Its click action carries target,
     * service and view.
     */
    public static final void KeyGroupSpacer(KeyGroupTarget target, Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(989922524);
        // The modifier is the second parameter, so it uses 32 for changed and 16 for unchanged.
        // target takes no dirty bits, so the skip test again relies on the caller's changed for
        // the 2 bit.
        int dirty = changed | (composer.changed(modifier) ? 32 : 16);
        if (composer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            Object rememberedInteraction = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (rememberedInteraction == empty) {
                rememberedInteraction = InteractionSourceKt.MutableInteractionSource();
                composer.updateRememberedValue(rememberedInteraction);
            }
            MutableInteractionSource interaction = (MutableInteractionSource) rememberedInteraction;
            // The view and service are captured by the click action only. Nothing is drawn from
            // them.
            View view = (View) composer.consume(AndroidCompositionLocals_androidKt.getLocalView());
            LorvitoInputMethodService service = (LorvitoInputMethodService) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            boolean actionChanged = composer.changedInstance(service) | composer.changedInstance(view);
            Object onClick = composer.rememberedValue();
            if (actionChanged || onClick == empty) {
                // The click action is given the target, service and view before it is remembered.
                GapKeyClick action = new GapKeyClick();
                onClick = action;
                action.target = target;
                action.service = service;
                action.view = view;
                composer.updateRememberedValue(onClick);
            }
            // The click modifier is chained before fillMaxSize, so the whole slot is tappable.
            Modifier keyModifier = DefaultPointerIconHolder.clickable(modifier, interaction, null, true, null, (Function0) onClick).then(SizeKt.fillMaxSize(Modifier.Companion, 1.0F));
            // A box with no children, so only the modifier's size matters for layout.
            MeasurePolicy policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, keyModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, policy);
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
            Integer boxedKeyHash = keyHash;
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, boxedKeyHash);
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            long mutedColor = KeyColors.CLEAR;
            // Closes the empty box node. It has no children.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart lambda keeps target and modifier together, so a restart rebuilds the
            // same spacer.
            KeyRestartLambda restart = new KeyRestartLambda((byte) 10);
            restart.key = target;
            restart.modifier = modifier;
            restart.flags = changed;
            scope.updateScope(restart);
        }
    }

    /**
     * Key showing the label mapped to key in KeyLabelRef.LABELS, or "ABC" when there is no entry.
     * The pointer handler sets the pressed state, which shrinks the padding from 3 to 1.
     */
    public static final void BoardSwitchKey(KeyboardForm key, Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(-1125455270);
        // Only the modifier, at 32 or 16, is compared. key takes no dirty bits.
        int dirty = changed | (composer.changed(modifier) ? 32 : 16);
        if (composer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            View view = (View) composer.consume(AndroidCompositionLocals_androidKt.getLocalView());
            LorvitoInputMethodService service = (LorvitoInputMethodService) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            State darkMode = SnapshotStateKt.collectAsState(service.isDarkMode(), null, composer, 0, 1);
            State highContrast = SnapshotStateKt.collectAsState(service.isHighContrast(), null, composer, 0, 1);
            // The pressed flag starts false. The touch handler writes it, and the padding and
            // background below read it.
            Object rememberedPressed = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (rememberedPressed == empty) {
                rememberedPressed = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(rememberedPressed);
            }
            MutableState pressed = (MutableState) rememberedPressed;
            // Board-switch keys use a 10-unit corner radius.
            RoundedCornerShape shape = DefaultPointerIconHolder.rounded(10.0F);
            boolean handlerChanged = composer.changedInstance(service) | composer.changedInstance(view);
            Object touchHandler = composer.rememberedValue();
            if (handlerChanged || touchHandler == empty) {
                BoardKeyPress action = new BoardKeyPress();
                touchHandler = action;
                action.service = service;
                action.view = view;
                action.key = key;
                // The handler holds the same pressed State that this method reads. A press it
                // reports recomposes this key with the smaller padding.
                action.pressedState = pressed;
                composer.updateRememberedValue(touchHandler);
            }
            PointerInputEventHandler handler = (PointerInputEventHandler) touchHandler;
            // The order from the inside out is pointer input, fillMaxSize, padding, border,
            // background. Touches cover the whole slot, while the border and background are drawn
            // inside the 3 or 1 padding. The colours come from KeyColors helpers, not from the
            // inline choice the editing keys use.
            Modifier keyModifier = DefaultPointerIconHolder.background(DefaultPointerIconHolder.border(DefaultPointerIconHolder.padding(SuspendingPointerInputFilterKt.pointerInput(modifier, Unit.INSTANCE, handler).then(SizeKt.fillMaxSize(Modifier.Companion, 1.0F)),
                    ((Boolean) pressed.getValue()).booleanValue() ? 1.0F : 3.0F), 1.0F,
                    KeyColors.keyBorderColor((Boolean) darkMode.getValue(), (Boolean) highContrast.getValue()), shape),
                    KeyColors.keyBackgroundColor((Boolean) darkMode.getValue(), (Boolean) highContrast.getValue(), false, (Boolean) pressed.getValue()), shape);
            MeasurePolicy policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, keyModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, policy);
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
            Integer boxedKeyHash = keyHash;
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, boxedKeyHash);
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            // A key with no entry in LABELS falls back to "ABC".
            String label = (String) KeyLabelRef.LABELS.get(key);
            DefaultPointerIconHolder.text(label == null ? "ABC" : label, null,
                    ((Boolean) darkMode.getValue()).booleanValue() ? KeyColors.WHITE : KeyColors.BLACK, null, TextUnitKt.getSp(16),
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262122);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Byte 20 selects the board-switch restart variant. The same class is used with byte
            // 10 by KeyGroupSpacer.
            KeyRestartLambda restart = new KeyRestartLambda((byte) 20);
            restart.key = key;
            restart.modifier = modifier;
            restart.flags = changed;
            scope.updateScope(restart);
        }
    }

    /**
     * Ten keys of equal weight: KEY_1 to KEY_9, then KEY_0, each a tenth of the row. Only KEY_0 is
     * expandable, offering its own text plus one extra symbol.
     */
    public static final void ToneKeyRow(float height, Composer composer, int changed) {
        composer.startRestartGroup(1483288439);
        // Height is the only parameter, so it takes 4 for changed and 2 for unchanged.
        int dirty = (composer.changed(height) ? 4 : 2) | changed;
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            Modifier.Companion base = Modifier.Companion;
            Modifier rowModifier = DefaultPointerIconHolder.height(base, height).then(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F));
            MeasurePolicy policy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composer, 0);
            int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, policy);
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
            Integer boxedKeyHash = keyHash;
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, boxedKeyHash);
            DefaultPointerIconHolder.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            InputKey firstTone = InputKey.KEY_1;
            RowScopeInstance row = RowScopeInstance.INSTANCE;
            // The first key alone gets an explicit start alignment and its own flag value. The
            // next eight pass null and the same flags, 0 and 4.
            KeyWidgets.ToneKey(firstTone, row.weight(base, 1.0F, true), Alignment.Companion.getStart(), composer, 384, 0);
            KeyWidgets.ToneKey(InputKey.KEY_2, row.weight(base, 1.0F, true), null, composer, 0, 4);
            KeyWidgets.ToneKey(InputKey.KEY_3, row.weight(base, 1.0F, true), null, composer, 0, 4);
            KeyWidgets.ToneKey(InputKey.KEY_4, row.weight(base, 1.0F, true), null, composer, 0, 4);
            KeyWidgets.ToneKey(InputKey.KEY_5, row.weight(base, 1.0F, true), null, composer, 0, 4);
            KeyWidgets.ToneKey(InputKey.KEY_6, row.weight(base, 1.0F, true), null, composer, 0, 4);
            KeyWidgets.ToneKey(InputKey.KEY_7, row.weight(base, 1.0F, true), null, composer, 0, 4);
            KeyWidgets.ToneKey(InputKey.KEY_8, row.weight(base, 1.0F, true), null, composer, 0, 4);
            KeyWidgets.ToneKey(InputKey.KEY_9, row.weight(base, 1.0F, true), null, composer, 0, 4);
            // The last key is shaped as the right-hand end of the row.
            ShapeKind side = ShapeKind.Right;
            InputKey lastTone = InputKey.KEY_0;
            KeyElement[] elements = new KeyElement[2];
            // The key's own text is used both as the primary and as the first member, so the
            // expanded choices start with the digit itself.
            String text = lastTone.text;
            KeyElement primary = new KeyElement(text, null, null, 6);
            elements[0] = new KeyElement(text, null, null, 6);
            elements[1] = new KeyElement("\u00b0", null, null, 6);
            List members = CollectionsKt.listOf(elements);
            KeyGroup group = new KeyGroup();
            group.primary = primary;
            group.members = members;
            // All ten keys weigh 1, so on a 400-wide row each key is 40 wide.
            KeyComposables.ExpandableKey(side, lastTone, group, row.weight(base, 1.0F, true), composer, 518, 0);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Byte 11 selects this row's restart variant.
            FloatRestartLambda restart = new FloatRestartLambda((byte) 11);
            restart.height = height;
            restart.flags = changed;
            scope.updateScope(restart);
        }
    }

    /**
     * Candidate strip: a full-width box of fixed height. It holds a row (the scrolling candidates
     * plus a 140-wide empty box) and a 1-unit divider along the bottom.
     */
    public static final void CandidateBar(float height, Composer composer, int changed) {
        composer.startRestartGroup(-1561686437);
        int dirty = changed | (composer.changed(height) ? 4 : 2);
        // The body is skipped only when the height is unchanged and the 1 bit is clear.
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            View view = (View) composer.consume(AndroidCompositionLocals_androidKt.getLocalView());
            LorvitoInputMethodService service = (LorvitoInputMethodService) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            State candidates = SnapshotStateKt.collectAsState(service.candidateState(), null, composer, 0, 1);
            State darkMode = SnapshotStateKt.collectAsState(service.isDarkMode(), null, composer, 0, 1);
            State highContrast = SnapshotStateKt.collectAsState(service.isHighContrast(), null, composer, 0, 1);
            // bottomInset supplies a BottomPadding whose value is added below the bar.
            State bottomInset = SnapshotStateKt.collectAsState(service.bottomInset(), null, composer, 0, 1);
            // The list state starts at the first item with no offset and is kept across
            // recompositions.
            LazyListState listState = LazyListStateKt.rememberLazyListState(0, 0, composer, 0, 3);
            State resetTrigger = SnapshotStateKt.collectAsState(service.resetTrigger(), null, composer, 0, 1);
            State version = SnapshotStateKt.collectAsState(service.candidateVersion(), null, composer, 0, 1);
            State scrollIndex = SnapshotStateKt.collectAsState(service.scrollIndex(), null, composer, 0, 1);
            // The version is boxed to a Long so it can serve as the key of the effect below. A new
            // value cancels the running effect and starts it again.
            Long versionKey = ((Number) version.getValue()).longValue();
            boolean listChanged = composer.changed(listState);
            Object resetEffect = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The reset effect is rebuilt only when the list state object changes. It holds the
            // list state, not the version.
            if (listChanged || resetEffect == empty) {
                resetEffect = new ScrollResetEffect(listState);
                composer.updateRememberedValue(resetEffect);
            }
            // Keyed on the candidate version, so the effect restarts each time the version value
            // changes.
            EffectsKt.LaunchedEffect(versionKey, (Function2) resetEffect, composer, 0);
            Integer indexKey = ((Number) scrollIndex.getValue()).intValue();
            // Rebuilding the scroll effect does not restart it by itself. Only a new indexKey
            // value restarts LaunchedEffect.
            boolean indexChanged = composer.changed(scrollIndex) | composer.changed(resetTrigger) | composer.changed(listState);
            Object scrollEffect = composer.rememberedValue();
            if (indexChanged || scrollEffect == empty) {
                scrollEffect = new ScrollToEffect(listState, scrollIndex);
                composer.updateRememberedValue(scrollEffect);
            }
            // Keyed on the scroll index. The effect object itself is rebuilt when the index, the
            // reset trigger or the list state object changes.
            EffectsKt.LaunchedEffect(indexKey, (Function2) scrollEffect, composer, 0);
            // One of four background colours, chosen by high contrast and then dark mode. The same
            // choice is used for the divider, with the key colours.
            long background = ((Boolean) highContrast.getValue()).booleanValue()
                    ? ((Boolean) darkMode.getValue()).booleanValue() ? HighContrastColors.DARK_BACKGROUND : HighContrastColors.LIGHT_BACKGROUND
                    : ((Boolean) darkMode.getValue()).booleanValue() ? StandardColors.DARK_BACKGROUND : StandardColors.LIGHT_BACKGROUND;
            Shape rectangle = RectangleShapeKt.getRectangleShape();
            Modifier.Companion base = Modifier.Companion;
            // The background comes first in the chain, so it also covers the window padding and
            // the bottom inset.
            Modifier barModifier = DefaultPointerIconHolder.height(DefaultPointerIconHolder.padding(WindowInsetsPadding_androidKt.systemBarsPadding(DefaultPointerIconHolder.background(base, background, rectangle)),
                    0.0F, 0.0F, 0.0F, ((BottomPadding) bottomInset.getValue()).value()), height).then(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F));
            // A bottom-centred box places the row and the divider against its bottom edge.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getBottomCenter(), false);
            int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, barModifier);
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            // The node factory and the four setters are kept in locals so the inner row node can
            // reuse them.
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            DefaultPointerIconHolder.set(setPolicy, composer, boxPolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            DefaultPointerIconHolder.set(setLocalMap, composer, localMap);
            Integer boxedKeyHash = keyHash;
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            DefaultPointerIconHolder.set(setKeyHash, composer, boxedKeyHash);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            DefaultPointerIconHolder.set(setModifier, composer, materialized);
            Modifier fillSize = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            // The row centres its children vertically. Its left-to-right order is the candidate
            // list, then the empty box.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
            int rowKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, fillSize);
            // Opens the inner row node, a child of the outer box. The matching endNode follows the
            // empty box.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            DefaultPointerIconHolder.set(setPolicy, composer, rowPolicy);
            DefaultPointerIconHolder.set(setLocalMap, composer, rowLocalMap);
            DefaultPointerIconHolder.set(setKeyHash, composer, rowKeyHash);
            DefaultPointerIconHolder.set(setModifier, composer, rowModifier);
            Modifier fillHeight = SizeKt.fillMaxHeight(Modifier.Companion, 1.0F);
            // LayoutWeightElement(1, true) is the row weight written out directly. The list takes
            // the width left after the 140-wide box, so a 400-wide bar gives it 260.
            Modifier listModifier = fillHeight.then(new LayoutWeightElement(1.0F, true));
            Arrangement.HorizontalOrVertical arrangement = DefaultPointerIconHolder.spacedBy(0.0F);
            // The lazy row content is rebuilt when any state or instance it captures changes.
            boolean contentChanged = composer.changed(resetTrigger) | composer.changed(version) | composer.changed(candidates)
                    | composer.changed(darkMode) | composer.changedInstance(service) | composer.changedInstance(view);
            Object content = composer.rememberedValue();
            // The content object captures the States themselves, so when it reads them it gets
            // their current values.
            if (contentChanged || content == empty) {
                CandidateListContent listContent = new CandidateListContent();
                content = listContent;
                listContent.resetState = resetTrigger;
                listContent.versionState = version;
                listContent.service = service;
                listContent.view = view;
                listContent.candidateState = candidates;
                listContent.darkModeState = darkMode;
                composer.updateRememberedValue(content);
            }
            // The LazyRow uses the remembered list state, so the two effects above scroll the same
            // list that is shown here.
            LazyDslKt.LazyRow(listModifier, listState, null, false, arrangement, centerVertically, null, true, null, (Function1) content, composer, 221184, 460);
            // An empty box 140 wide that fills the row's height. It takes space but draws nothing.
            BoxKt.Box(DefaultPointerIconHolder.width(base, 140.0F).then(fillHeight), composer, 6);
            // Closes the row node, so the divider that follows is a child of the outer box,
            // aligned to its bottom.
            composer.endNode();
            // The divider is aligned through the box scope, so it sits against the bottom of the
            // outer box, over the row.
            DefaultPointerIconHolder.divider(BoxScopeInstance.INSTANCE.align(base, Alignment.Companion.getBottomCenter()), 1.0F,
                    ((Boolean) highContrast.getValue()).booleanValue()
                            ? ((Boolean) darkMode.getValue()).booleanValue() ? HighContrastColors.DARK_KEY : HighContrastColors.LIGHT_KEY
                            : ((Boolean) darkMode.getValue()).booleanValue() ? StandardColors.DARK_KEY : StandardColors.LIGHT_KEY,
                    composer, 48, 0);
            // Closes the outer box node.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Byte 13 selects this strip's restart variant.
            FloatRestartLambda restart = new FloatRestartLambda((byte) 13);
            restart.height = height;
            restart.flags = changed;
            scope.updateScope(restart);
        }
    }

    /**
     * Rounded, scrolling column of symbols. The DedicatedNumbers form always uses NUMBERS, whatever
     * the custom setting. Otherwise the custom list is used when enabled, and DEFAULT when not.
     */
    public static final void SymbolColumn(float height, Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(-1680689742);
        // Height is the first parameter and uses 4 or 2; the modifier is the second and uses 32 or
        // 16. The skip needs both unchanged and the 1 bit clear.
        int dirty = changed | (composer.changed(height) ? 4 : 2) | (composer.changed(modifier) ? 32 : 16);
        if (composer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            View view = (View) composer.consume(AndroidCompositionLocals_androidKt.getLocalView());
            LorvitoInputMethodService service = (LorvitoInputMethodService) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            State customSymbols = SnapshotStateKt.collectAsState(service.customSymbols(), null, composer, 0, 1);
            State version = SnapshotStateKt.collectAsState(service.candidateVersion(), null, composer, 0, 1);
            State keyboardForm = SnapshotStateKt.collectAsState(service.keyboardForm(), null, composer, 0, 1);
            State usesCustom = SnapshotStateKt.collectAsState(service.usesCustomSymbols(), null, composer, 0, 1);
            State darkMode = SnapshotStateKt.collectAsState(service.isDarkMode(), null, composer, 0, 1);
            State highContrast = SnapshotStateKt.collectAsState(service.isHighContrast(), null, composer, 0, 1);
            // Three remembered values, read back in order: pressed flag, pressed index, scroll
            // index. Any new remember must not be placed between them.
            Object rememberedPressed = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (rememberedPressed == empty) {
                rememberedPressed = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(rememberedPressed);
            }
            MutableState pressed = (MutableState) rememberedPressed;
            Object rememberedPressedIndex = composer.rememberedValue();
            if (rememberedPressedIndex == empty) {
                // The pressed index starts at -1 and the scroll index at 0.
                rememberedPressedIndex = SnapshotIntStateKt.mutableIntStateOf(-1);
                composer.updateRememberedValue(rememberedPressedIndex);
            }
            MutableIntState pressedIndex = (MutableIntState) rememberedPressedIndex;
            Object rememberedScrollIndex = composer.rememberedValue();
            if (rememberedScrollIndex == empty) {
                // The scroll index is a local int state, unlike CandidateBar's, which comes from
                // the service. The grid content receives it and can change it.
                rememberedScrollIndex = SnapshotIntStateKt.mutableIntStateOf(0);
                composer.updateRememberedValue(rememberedScrollIndex);
            }
            MutableIntState scrollIndex = (MutableIntState) rememberedScrollIndex;
            LazyListState listState = LazyListStateKt.rememberLazyListState(0, 0, composer, 0, 3);
            // Reading the int value here subscribes this group to it. A new value both recomposes
            // the column and restarts the reset effect.
            Integer scrollKey = scrollIndex.getIntValue();
            boolean listChanged = composer.changed(listState);
            Object resetEffect = composer.rememberedValue();
            if (listChanged || resetEffect == empty) {
                resetEffect = new ScrollResetEffect(listState);
                composer.updateRememberedValue(resetEffect);
            }
            EffectsKt.LaunchedEffect(scrollKey, (Function2) resetEffect, composer, 0);
            // For example, with the form not DedicatedNumbers and usesCustom false, DEFAULT is
            // shown even if a custom list exists.
            KeyboardForm form = (KeyboardForm) keyboardForm.getValue();
            List symbols;
            if (form == KeyboardForm.DedicatedNumbers) {
                symbols = SymbolLists.NUMBERS;
            } else if ((Boolean) usesCustom.getValue()) {
                // The custom list is taken as it is, with no check for null or emptiness.
                symbols = (List) customSymbols.getValue();
            } else {
                symbols = SymbolLists.DEFAULT;
            }
            // The padding here is always 3. The column has no pressed shrink of its own.
            Modifier padded = DefaultPointerIconHolder.padding(modifier, 3.0F);
            boolean darkModeValue = (Boolean) darkMode.getValue();
            // The border colour follows the same high-contrast rule as the keys, and the shape has
            // the 10-unit corner radius.
            Modifier bordered = DefaultPointerIconHolder.border(padded, 1.0F,
                    ((Boolean) highContrast.getValue()).booleanValue() ? darkModeValue ? KeyColors.WHITE : KeyColors.BLACK : KeyColors.CLEAR,
                    DefaultPointerIconHolder.rounded(10.0F));
            boolean isDark = (Boolean) darkMode.getValue();
            // Clipping to the same rounded shape keeps the column's items inside the corners.
            Modifier gridModifier = ClipKt.clip(DefaultPointerIconHolder.background(bordered,
                    ((Boolean) highContrast.getValue()).booleanValue() ? isDark ? HighContrastColors.DARK_KEY : HighContrastColors.LIGHT_KEY
                    : isDark ? StandardColors.DARK_KEY : StandardColors.LIGHT_KEY, DefaultPointerIconHolder.rounded(10.0F)), DefaultPointerIconHolder.rounded(10.0F)).then(SizeKt.fillMaxSize(Modifier.Companion, 1.0F));
            // (dirty & 0xe) == 4 and (dirty & 0x70) == 32 mean height or modifier changed. The
            // grid content captures the height, so it is rebuilt as well.
            boolean contentChanged = composer.changedInstance(symbols) | composer.changed(version) | composer.changedInstance(service)
                    | composer.changedInstance(view) | composer.changed(usesCustom) | (dirty & 0xe) == 4 | composer.changed(darkMode)
                    | (dirty & 0x70) == 32;
            Object content = composer.rememberedValue();
            if (contentChanged || content == empty) {
                // The content captures the three remembered states along with the flows and the
                // height. Every rebuild shares the same pressed and scroll state.
                SymbolGridContent gridContent = new SymbolGridContent();
                content = gridContent;
                gridContent.symbols = symbols;
                gridContent.versionState = version;
                gridContent.service = service;
                gridContent.view = view;
                gridContent.customState = usesCustom;
                gridContent.height = height;
                gridContent.pressedState = pressed;
                gridContent.pressedIndex = pressedIndex;
                gridContent.scrollIndex = scrollIndex;
                gridContent.darkModeState = darkMode;
                composer.updateRememberedValue(content);
            }
            // The column uses the remembered list state, which the reset effect above acts on when
            // the scroll index changes.
            LazyDslKt.LazyColumn(gridModifier, listState, null, false, null, null, null, true, null, (Function1) content, composer, 0, 508);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart lambda keeps both height and modifier together with the original changed
            // value.
            FloatModifierRestartLambda restart = new FloatModifierRestartLambda((byte) 2);
            restart.height = height;
            restart.modifier = modifier;
            restart.flags = changed;
            scope.updateScope(restart);
        }
    }

    /**
     * Neutral grey of CIE lightness lstar as opaque ARGB. Example: L* 50 gives fy = 0.569 and fy^3
     * = 0.1842, so XYZ = (17.51, 18.42, 20.06). Each sRGB row then gives about 18.42, which
     * encodes to 119, giving 0xFF777777.
     */
    public static int lstarToArgb(double lstar) {
        // Inverse of the CIE L* formula: L* = 116 * f - 16, with f the cube root of the luminance
        // ratio.
        double fy = (lstar + 16.0) / 116.0;
        // Above L* 8 the cube is used. At or below it, the linear segment L* / 903.296 (kappa,
        // 24389/27) applies, which meets the cube near L* 8.
        double yRatio = lstar > 8.0 ? fy * fy * fy : lstar / 903.2962962962963;
        double xzRatio = fy * fy * fy;
        // X and Z switch at epsilon 216/24389 (0.008856) instead of at L* 8. The two tests pick
        // the same branch except for rounding close to the join.
        if (!(xzRatio > 0.008856451679035631)) {
            xzRatio = lstar / 903.2962962962963;
        }
        float[] whitePoint = D65_WHITE_POINT;
        // The ratios scale the D65 white. For L* 5 this gives X 0.526, Y 0.5535 and Z 0.6027.
        double x = xzRatio * whitePoint[0];
        double y = yRatio * whitePoint[1];
        double z = xzRatio * whitePoint[2];
        double[][] matrix = XYZ_TO_SRGB_MATRIX;
        // Each channel is the dot product of one matrix row with (x, y, z), written out term by
        // term. For a neutral grey every channel comes out near y, so L* 5 gives about 0.5535
        // each.
        double[] redRow = matrix[0];
        double redX = redRow[0] * x;
        double redXY = redRow[1] * y + redX;
        double red = redRow[2] * z + redXY;
        double[] greenRow = matrix[1];
        double greenX = greenRow[0] * x;
        double greenXY = greenRow[1] * y + greenX;
        double green = greenRow[2] * z + greenXY;
        double[] blueRow = matrix[2];
        double blueX = blueRow[0] * x;
        double blueXY = blueRow[1] * y + blueX;
        double blue = blueRow[2] * z + blueXY;
        // Alpha is always 0xFF. Each channel is clamped to 0..255 by linearToSrgbChannel and
        // masked before being shifted into place.
        return (linearToSrgbChannel(red) & 0xff) << 16 | 0xff000000 | (linearToSrgbChannel(green) & 0xff) << 8
                | linearToSrgbChannel(blue) & 0xff;
    }

    /**

    /**
     * Encodes a linear channel on the 0..100 scale to 8 bits with the sRGB curve, rounding and
     * then clamping to 0..255. 100 gives 255. 0.2 gives 0.002 * 12.92 * 255 = 6.6, so 7. Negative
     * or over-range input is clamped, not wrapped.
     */
    public static int linearToSrgbChannel(double linear) {
        // The input is scaled from 0..100 down to 0..1 before the transfer curve is applied.
        double normalized = linear / 100.0;
        // The exponent 0.41666 is 1/2.4. Example: 18.42 gives 0.1842, then 0.1842^(1/2.4) * 1.055
        // - 0.055 = 0.4664, times 255 is 118.9, rounded to 119. A NaN input rounds to 0.
        int channel = (int) Math.round((normalized <= 0.0031308 ? normalized * 12.92
                : Math.pow(normalized, 0.4166666666666667) * 1.055 - 0.055) * 255.0);
        // Negative input takes the straight segment and stays negative, so it ends up here as 0.
        if (channel < 0) {
            return 0;
        }
        // Anything above 100 rounds past 255 and is cut back to 255.
        if (channel > 255) {
            return 255;
        }
        return channel;
    }

    /**
     * Element [row][column] of left x right, for 4x4 matrices stored row-major in 16-element
     * arrays. row and column must be 0..3. Example: row 1, column 2 pairs left[4..7] with
     * right[2], right[6], right[10] and right[14].
     */
    public static final float multiplyRow(float[] left, int row, float[] right, int column) {
        // Shifting left by 2 multiplies by 4, so row 1 starts at index 4 and row 3 at 12. A row of
        // 4 reads left[16] and throws ArrayIndexOutOfBoundsException, and so does a negative row.
        int rowStart = row << 2;
        float first = left[rowStart] * right[column];
        // Row r of left is contiguous, while column c of right is spread every 4 elements: c, 4 +
        // c, 8 + c and 12 + c. A column of 4 throws at right[16].
        float second = left[rowStart + 1] * right[4 + column] + first;
        float third = left[rowStart + 2] * right[8 + column] + second;
        // The four products are added in a fixed left-to-right order, so float rounding is the
        // same on every call with the same inputs.
        return left[rowStart + 3] * right[12 + column] + third;
    }
}
