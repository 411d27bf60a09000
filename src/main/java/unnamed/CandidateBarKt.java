/*
 * Draws the reverse-lookup key of the keyboard. The key has two forms: a collapsed bordered key
 * with a caption and letter hints, and an expanded popup row of four entries that sits above and
 * to the right of the key. The single composable gets the input method service from the local
 * context and collects its buffering, dark-mode, high-contrast and variant flows as state. It
 * remembers five state holders across recompositions: the measured key size, a lock flag, an
 * expanded flag, a selected index and a drag offset. The layout reads these holders, and a
 * remembered pointer handler and a launched effect are given the same holders, so whatever they
 * change shows up on the next recomposition.
 */
package unnamed;

import android.view.View;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.ZIndexModifierKt;
import androidx.compose.ui.draw.AlphaKt;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.OnRemeasuredModifierKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.GenericFontFamily;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.StateFlow;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.lorvito.lorvito.LorvitoInputMethodService;

public abstract class CandidateBarKt {
    /**
     * The entries shown in the popup, in left-to-right order. The list's size sets the popup width
     * and the popup shape's count, and each position is compared with the selected index to decide
     * which entry is highlighted.
     */
    public static final List candidateTypes;

    static {
        // touches InputKey (r, the key's own letter) before the list is built
        InputKey primary = InputKey.KEY_R;
        // The order is fixed: index 0 is R, then V, X, Q. The caption chosen for each entry below
        // is keyed on these four values.
        candidateTypes = CollectionsKt.listOf(new InputKey[]{InputKey.KEY_R, InputKey.KEY_V, InputKey.KEY_X, InputKey.KEY_Q});
    }

    /**
     * Emits the whole key as a tree of nodes under one restart group. The caller's modifier goes
     * on the outermost box; i carries the caller's change flags. When Compose restarts the group
     * after a state it read changes, it calls this method again with the same modifier.
     */
    public static final void showCandidateBar(Modifier modifier, Composer composer, int i) {
        // These four node setters are fetched once and reused for every node emitted below: the
        // outer box, the popup, its row, each entry, and the collapsed key's parts.
        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
        Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
        Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
        Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
        // Centre alignment is used by the outer box, by each popup entry box and by the collapsed
        // key box.
        Alignment baseAlignment = Alignment.Companion.getCenter();
        composer.startRestartGroup(-184159910);
        // Bit value 4 marks the modifier as changed and 2 as unchanged. The first argument is
        // false only when the modifier is unchanged and bit 0 of i is clear.
        int dirty = i | (composer.changed(modifier) ? 4 : 2);
        // When nothing relevant changed, the whole body is skipped through skipToGroupEnd, and the
        // previously emitted nodes stay in place.
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            View appLevelView = (View) composer.consume(AndroidCompositionLocals_androidKt.getLocalView());
            Object context = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // The local context must be this service class. Any other context fails here with a
            // ClassCastException.
            LorvitoInputMethodService iMEService = (LorvitoInputMethodService) context;
            State buffering = SnapshotStateKt.collectAsState(iMEService.getBufferingState(), EmptyCoroutineContext.INSTANCE, composer, 0, 0);
            State isDarkMode = SnapshotStateKt.collectAsState(iMEService.isDarkMode(), EmptyCoroutineContext.INSTANCE, composer, 0, 0);
            State isHighContrast = SnapshotStateKt.collectAsState(iMEService.isHighContrast(), EmptyCoroutineContext.INSTANCE, composer, 0, 0);
            // The variant property holds a StateFlow that is collected like the others, so the V
            // entry's caption follows variant changes.
            State currentChineseScript = SnapshotStateKt.collectAsState((StateFlow) iMEService.cangjieVariant.getValue(), EmptyCoroutineContext.INSTANCE, composer, 0, 0);
            Density density = composer.consume(CompositionLocalsKt.getLocalDensity());
            RoundedCornerShape cornerSize = Shapes.rounded(10.0F);
            // Each rememberedValue call returns the next slot of the group. Because of that, these
            // remember blocks must keep the same order and count on every composition, or each
            // block would read another block's value.
            Object sizeObject = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (sizeObject == empty) {
                // Until the size callback below stores a measured size, the popup geometry is
                // computed from this initial packed value.
                sizeObject = SnapshotStateKt.mutableStateOf(PackedSize.of(0L), SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(sizeObject);
            }
            MutableState size = (MutableState) sizeObject;
            Object lockObject = composer.rememberedValue();
            if (lockObject == empty) {
                // The lock flag starts false. It sets the collapsed key's padding and background,
                // and it is the key of the launched effect.
                lockObject = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(lockObject);
            }
            MutableState lock = (MutableState) lockObject;
            Object expandedObject = composer.rememberedValue();
            if (expandedObject == empty) {
                // The expanded flag chooses between the popup branch and the collapsed branch, and
                // it sets the zIndex.
                expandedObject = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(expandedObject);
            }
            MutableState expanded = (MutableState) expandedObject;
            Object counterObject = composer.rememberedValue();
            if (counterObject == empty) {
                // The index of the highlighted popup entry. Starting at 0 highlights R first.
                counterObject = SnapshotIntStateKt.mutableIntStateOf(0);
                composer.updateRememberedValue(counterObject);
            }
            MutableIntState retryCounter = (MutableIntState) counterObject;
            Object offsetHolderObject = composer.rememberedValue();
            if (offsetHolderObject == empty) {
                // This holder is only handed to the pointer handler; the layout here never reads
                // it.
                offsetHolderObject = PrimitiveSnapshotStateKt.mutableFloatStateOf(0.0F);
                composer.updateRememberedValue(offsetHolderObject);
            }
            MutableFloatState dragOffset = (MutableFloatState) offsetHolderObject;
            Boolean lockValue = (Boolean) lock.getValue();
            boolean bufferingChanged = composer.changed(buffering);
            Object effect = composer.rememberedValue();
            // The effect block is rebuilt when the buffering State object changes, so it always
            // captures the current one.
            if (bufferingChanged || effect == empty) {
                effect = new ReverseLookupExpansion(lock, buffering, expanded);
                composer.updateRememberedValue(effect);
            }
            // LaunchedEffect restarts whenever lockValue changes. The running block is cancelled
            // and the remembered block starts again.
            EffectsKt.LaunchedEffect(lockValue, (Function2) effect, composer, 0);
            // When expanded, zIndex 1 draws this key above its zIndex-0 siblings, so the popup
            // that spills outside the key is not hidden under neighbouring keys.
            float zIndex = ((Boolean) expanded.getValue()).booleanValue() ? 1.0F : 0.0F;
            Modifier zIndexModifier = Modifier.Companion;
            zIndexModifier = ZIndexModifierKt.zIndex(zIndexModifier, zIndex);
            Modifier layered = modifier.then(zIndexModifier);
            // The handler is rebuilt only when the service, the view or the buffering State
            // instance changes. Otherwise the same instance keeps all the state holders it was
            // given.
            boolean handlerChanged = composer.changedInstance(iMEService) | composer.changedInstance(appLevelView) | composer.changed(buffering);
            Object handlerObject = composer.rememberedValue();
            if (handlerChanged || handlerObject == empty) {
                ReverseLookupKeyInput dragHandler = new ReverseLookupKeyInput();
                handlerObject = dragHandler;
                dragHandler.service = iMEService;
                dragHandler.view = appLevelView;
                dragHandler.lockState = lock;
                dragHandler.dragOffset = dragOffset;
                dragHandler.expandedState = expanded;
                dragHandler.indexCounter = retryCounter;
                dragHandler.bufferingState = buffering;
                dragHandler.sizeState = size;
                composer.updateRememberedValue(handlerObject);
            }
            PointerInputEventHandler handler = (PointerInputEventHandler) handlerObject;
            // The key Unit is constant, so this key never changes because of the first argument.
            Modifier withInput = SuspendingPointerInputFilterKt.pointerInput(layered, Unit.INSTANCE, handler);
            // This fill modifier is reused as the base of the size-reporting box, the collapsed
            // key and its label box.
            Modifier fillMaxSize = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
            Modifier outerModifier = withInput.then(fillMaxSize);
            // The outer Box is emitted by hand. A node is created while inserting and reused
            // otherwise, then its measure policy, locals, key hash and modifier are applied. The
            // same sequence repeats for every node below, and each node must be closed by a
            // matching endNode.
            MeasurePolicy outerPolicy = BoxKt.maybeCachedBoxMeasurePolicy(baseAlignment, false);
            int hashCode = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier outerMaterialized = ComposedModifierKt.materializeModifier(composer, outerModifier);
            composer.startReusableNode();
            State expandedState = expanded;
            boolean inserting = composer.getInserting();
            State bufferingState = buffering;
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            StateHelper.update(setMeasurePolicy, composer, outerPolicy);
            StateHelper.update(setLocals, composer, locals);
            StateHelper.update(setCompositeKeyHash, composer, hashCode);
            StateHelper.update(setModifier, composer, outerMaterialized);
            // The first child fills the outer box minus 3 dp of padding on each side. Its reported
            // size is the key area that the popup geometry is based on.
            Modifier paddedFill = LayoutModifiers.padding(fillMaxSize, 3.0F);
            Object sizeCallback = composer.rememberedValue();
            // The callback only captures the size state, which never changes identity, so it is
            // built once and never rebuilt.
            if (sizeCallback == empty) {
                StateSetterLambda setter = new StateSetterLambda();
                sizeCallback = setter;
                setter.state = size;
                composer.updateRememberedValue(sizeCallback);
            }
            BoxKt.Box(OnRemeasuredModifierKt.onSizeChanged(paddedFill, (Function1) sizeCallback), composer, 6);
            boolean showTypes = (Boolean) expandedState.getValue();
            Modifier emptyModifier = Modifier.Companion;
            // The two branches use replace groups with different keys. Switching between expanded
            // and collapsed therefore discards the other branch's nodes instead of reusing them.
            if (showTypes) {
                composer.startReplaceGroup(-1111979230);
                List types = CandidateBarKt.candidateTypes;
                int count = types.size();
                int lastIndex = count - 1;
                ShapeKind direction = ShapeKind.Left;
                // The popup shape is given the Left kind and the last index, which is 3 for the
                // four entries.
                RoundedRectShape popupShape = new RoundedRectShape((byte) 0);
                popupShape.kind = direction;
                popupShape.count = lastIndex;
                float spacing = DensityConversions.toPx(density, 4.0F);
                // Width is taken from the high 32 bits of the packed size and height from the low
                // 32 bits. Worked example: key 100×60 px, spacing 4 dp at density 2, so 8 px. That
                // gives offsetX = (int)(100·3/2) = 150 and offsetY = -(int)((60+8)/2) = -34.
                int offsetX = (int) (Float.intBitsToFloat((int) (getPackedSize(size) >> 32)) * lastIndex / 2.0F);
                int offsetY = -(int) ((Float.intBitsToFloat((int) (((Size) size.getValue()).getPackedValue() & 0xffffffffL)) + spacing) / 2.0F);
                // With the same numbers, the popup is 4·100 = 400 px wide (200 dp) and 2·60+8 =
                // 128 px tall (64 dp), and the row is 60 px (30 dp) tall. A 400 px popup centred
                // on a 100 px key starts 150 px left of it, so offsetX moves its left edge onto
                // the key's left edge. Shifting up by 34 px puts the popup bottom on the key
                // bottom and the row one spacing above the key top.
                float popupWidth = DensityConversions.toDp(density, Float.intBitsToFloat((int) (((Size) size.getValue()).getPackedValue() >> 32)) * count);
                float popupHeight = DensityConversions.toDp(density, Float.intBitsToFloat((int) (((Size) size.getValue()).getPackedValue() & 0xffffffffL)) * 2.0F + spacing);
                float rowHeight = DensityConversions.toDp(density, Float.intBitsToFloat((int) (((Size) size.getValue()).getPackedValue() & 0xffffffffL)));
                // The offset lambda is rebuilt only when either integer changes, so a stable size
                // keeps the same modifier.
                boolean offsetChanged = composer.changed(offsetX) | composer.changed(offsetY);
                Object offsetObject = composer.rememberedValue();
                if (offsetChanged || offsetObject == empty) {
                    OffsetLambda offsetLambda = new OffsetLambda();
                    offsetObject = offsetLambda;
                    offsetLambda.x = offsetX;
                    offsetLambda.y = offsetY;
                    composer.updateRememberedValue(offsetObject);
                }
                // Required sizes let the popup outgrow the key: it is centred on the key, then offset.
                Modifier popupSize = SizeModifiers.requiredHeight(SizeModifiers.requiredWidth(OffsetKt.offset(Modifier.Companion, (Function1) offsetObject), popupWidth), popupHeight);
                boolean dark = getBooleanValue(isDarkMode);
                // Border colour: with high contrast it is white on dark and black on light;
                // otherwise the soft variants. The background below follows the same two-way
                // choice.
                Modifier bordered = BorderModifiers.border(popupSize, 1.0F, ((Boolean) isHighContrast.getValue()).booleanValue() ? dark ? KeyColors.WHITE : KeyColors.BLACK : dark ? KeyColors.SOFT_WHITE : KeyColors.SOFT_BLACK,
                        popupShape);
                boolean darkValue = (Boolean) isDarkMode.getValue();
                Modifier popupModifier = BackgroundModifiers.background(bordered,
                        ((Boolean) isHighContrast.getValue()).booleanValue() ? darkValue ? ContrastColors.DARK_BACKGROUND : ContrastColors.LIGHT_BACKGROUND
                        : darkValue ? StandardColors.DARK_BACKGROUND : StandardColors.LIGHT_BACKGROUND, popupShape);
                MeasurePolicy popupPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                int popupHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap popupLocals = composer.getCurrentCompositionLocalMap();
                Modifier popupMaterialized = ComposedModifierKt.materializeModifier(composer, popupModifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                StateHelper.update(setMeasurePolicy, composer, popupPolicy);
                StateHelper.update(setLocals, composer, popupLocals);
                StateHelper.update(setCompositeKeyHash, composer, popupHash);
                StateHelper.update(setModifier, composer, popupMaterialized);
                // The row has the popup's full width and one key height, with no gap between
                // entries. The entries split the width through their weights.
                Modifier rowModifier = SizeModifiers.height(SizeModifiers.width(emptyModifier, popupWidth), rowHeight);
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(LayoutModifiers.spacedBy(0.0F), Alignment.Companion.getCenterVertically(), composer, 6);
                int rowHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                StateHelper.update(setMeasurePolicy, composer, rowPolicy);
                StateHelper.update(setLocals, composer, rowLocals);
                StateHelper.update(setCompositeKeyHash, composer, rowHash);
                StateHelper.update(setModifier, composer, rowMaterialized);
                composer.startReplaceGroup(88835193);
                Iterator iterator = types.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    int nextIndex = index + 1;
                    // The index goes negative only after an int overflow. throwIndexOverflow
                    // throws, so the following throw null is never reached.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    InputKey inputMethod = (InputKey) next;
                    int selected;
                    // Exactly one entry is highlighted: the one whose position equals the
                    // remembered index. An index outside 0–3 highlights none.
                    if (index == retryCounter.getIntValue()) {
                        selected = 1;
                    } else {
                        selected = 0;
                    }
                    // Text is black only for an unselected entry in light mode. A selected entry
                    // sits on the highlight colour and always gets white text.
                    long textColor = !((Boolean) isDarkMode.getValue()).booleanValue() && selected == 0 ? KeyColors.BLACK : KeyColors.WHITE;
                    // Weight 1 with fill makes the four entries share the row width equally. The 3
                    // dp padding and 7 dp rounding keep the highlight inside each slot.
                    Modifier keyModifier = BackgroundModifiers.background(LayoutModifiers.padding(new LayoutWeightElement(1.0F, true).then(SizeKt.fillMaxHeight(Modifier.Companion, 1.0F)), 3.0F),
                            selected != 0 ? StandardColors.HIGHLIGHT : KeyColors.CLEAR, Shapes.rounded(7.0F));
                    MeasurePolicy keyPolicy = BoxKt.maybeCachedBoxMeasurePolicy(baseAlignment, false);
                    int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap keyLocals = composer.getCurrentCompositionLocalMap();
                    Modifier keyMaterialized = ComposedModifierKt.materializeModifier(composer, keyModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    StateHelper.update(setMeasurePolicy, composer, keyPolicy);
                    StateHelper.update(setLocals, composer, keyLocals);
                    StateHelper.update(setCompositeKeyHash, composer, keyHash);
                    StateHelper.update(setModifier, composer, keyMaterialized);
                    Alignment.Horizontal columnAlign = Alignment.Companion.getCenterHorizontally();
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), columnAlign, composer, 48);
                    int columnHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                    Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, emptyModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    StateHelper.update(setMeasurePolicy, composer, columnPolicy);
                    StateHelper.update(setLocals, composer, columnLocals);
                    StateHelper.update(setCompositeKeyHash, composer, columnHash);
                    StateHelper.update(setModifier, composer, columnMaterialized);
                    // Locale.ROOT keeps the upper-casing independent of the device's locale.
                    String code = inputMethod.text.toUpperCase(Locale.ROOT);
                    TextViews.text(code, null, textColor, null, TextUnitKt.getSp(22), null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                            24576, 0, 262122);
                    // The variant is read for every entry but is used only for V.
                    CangjieVariant variant = (CangjieVariant) currentChineseScript.getValue();
                    String caption;
                    if (inputMethod.equals(InputKey.KEY_R)) {
                        caption = "\u666e\u62fc";
                    } else if (inputMethod.equals(InputKey.KEY_V)) {
                        // Ordinals 0 and 1 share one caption and 2 and 3 share another. Any other
                        // ordinal throws NoWhenBranchMatchedException, so adding a variant needs a
                        // new branch here.
                        int ordinal = variant.ordinal();
                        if (ordinal != 0 && ordinal != 1) {
                            if (ordinal != 2 && ordinal != 3) {
                                throw new NoWhenBranchMatchedException();
                            }
                            caption = "\u901f\u6210";
                        } else {
                            caption = "\u5009\u9821";
                        }
                    } else {
                        // X and Q get fixed captions. Any other key gets a single space, so the
                        // caption line keeps its height.
                        caption = inputMethod.equals(InputKey.KEY_X) ? "\u7b46\u756b" : inputMethod.equals(InputKey.KEY_Q) ? "\u62c6\u5b57" : " ";
                    }
                    TextViews.text(caption, AlphaKt.alpha(emptyModifier, 0.75F), textColor, null, TextUnitKt.getSp(10), null, null, null, 0L, null, 0L, 0, false, 0, 0,
                            null, composer, 24624, 0, 262120);
                    // These close the column and the entry box opened in this pass of the loop.
                    composer.endNode();
                    composer.endNode();
                    index = nextIndex;
                }
                // These close, in reverse order of opening, the loop's group, the row, the popup
                // box and the expanded branch's group.
                composer.endReplaceGroup();
                composer.endNode();
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1107205974);
                // A locked key gets only 1 dp of padding instead of 3, so it draws larger. Its
                // background colour also takes the lock flag, while the border colour does not.
                Modifier keyModifier = BackgroundModifiers.background(BorderModifiers.border(LayoutModifiers.padding(fillMaxSize, ((Boolean) lock.getValue()).booleanValue() ? 1.0F : 3.0F), 1.0F,
                        StateHelper.borderColor(getBooleanValue(isDarkMode), (Boolean) isHighContrast.getValue()), cornerSize),
                        StateHelper.backgroundColor((Boolean) isDarkMode.getValue(), (Boolean) isHighContrast.getValue(), false, (Boolean) lock.getValue()), cornerSize);
                MeasurePolicy keyPolicy = BoxKt.maybeCachedBoxMeasurePolicy(baseAlignment, false);
                int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap keyLocals = composer.getCurrentCompositionLocalMap();
                Modifier keyMaterialized = ComposedModifierKt.materializeModifier(composer, keyModifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                StateHelper.update(setMeasurePolicy, composer, keyPolicy);
                StateHelper.update(setLocals, composer, keyLocals);
                StateHelper.update(setCompositeKeyHash, composer, keyHash);
                StateHelper.update(setModifier, composer, keyMaterialized);
                // The caption box is fully transparent while buffering and dimmed to 0.35
                // otherwise. It sits at the bottom centre, 2 dp up from the bottom edge.
                Modifier labelModifier = LayoutModifiers.paddingWithDefaults(AlphaKt.alpha(emptyModifier, ((Boolean) bufferingState.getValue()).booleanValue() ? 0.0F : 0.35F), 0.0F, 0.0F, 0.0F,
                        2.0F, 7).then(fillMaxSize);
                MeasurePolicy labelPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getBottomCenter(), false);
                int labelHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap labelLocals = composer.getCurrentCompositionLocalMap();
                Modifier labelMaterialized = ComposedModifierKt.materializeModifier(composer, labelModifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                StateHelper.update(setMeasurePolicy, composer, labelPolicy);
                StateHelper.update(setLocals, composer, labelLocals);
                StateHelper.update(setCompositeKeyHash, composer, labelHash);
                StateHelper.update(setModifier, composer, labelMaterialized);
                TextViews.text("\u53cd\u67e5", null, ((Boolean) isDarkMode.getValue()).booleanValue() ? KeyColors.WHITE : KeyColors.BLACK, null, TextUnitKt.getSp(10),
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 0, 262122);
                composer.endNode();
                // The letter hints are hidden while buffering and fully opaque otherwise.
                // Buffering therefore hides both the caption and the hints but leaves the key's
                // border and background.
                Modifier hintModifier = AlphaKt.alpha(emptyModifier, ((Boolean) bufferingState.getValue()).booleanValue() ? 0.0F : 1.0F);
                Alignment.Vertical hintAlign = Alignment.Companion.getCenterVertically();
                MeasurePolicy hintPolicy = RowKt.rowMeasurePolicy(LayoutModifiers.spacedBy(1.0F), hintAlign, composer, 54);
                int hintHash = Long.hashCode(composer.getCompositeKeyHashCode());
                CompositionLocalMap hintLocals = composer.getCurrentCompositionLocalMap();
                Modifier hintMaterialized = ComposedModifierKt.materializeModifier(composer, hintModifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                StateHelper.update(setMeasurePolicy, composer, hintPolicy);
                StateHelper.update(setLocals, composer, hintLocals);
                StateHelper.update(setCompositeKeyHash, composer, hintHash);
                StateHelper.update(setModifier, composer, hintMaterialized);
                GenericFontFamily monospace = FontFamily.Companion.getMonospace();
                // The font family is Text's eighth argument: its default bit (1 << 7) is clear.
                FontFamily letterFont = monospace;
                // The hint row shows "R" at 16 sp followed by "VXQ" at 10 sp, both monospace, so R
                // stands out.
                TextViews.text("R", emptyModifier, ((Boolean) isDarkMode.getValue()).booleanValue() ? KeyColors.WHITE : KeyColors.BLACK, null, TextUnitKt.getSp(16), null, null,
                        letterFont, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 0, 261992);
                FontFamily keysFont = monospace;
                TextViews.text("VXQ", emptyModifier, ((Boolean) isDarkMode.getValue()).booleanValue() ? KeyColors.WHITE : KeyColors.BLACK, null, TextUnitKt.getSp(10), null, null,
                        keysFont, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 0, 261992);
                // These close the hint row and the collapsed key box; 385 then closes the outer
                // box that both branches share.
                composer.endNode();
                composer.endNode();
                composer.endReplaceGroup();
            }
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing in the group was read that could trigger a
        // restart. In that case no recompose lambda is registered.
        ScopeUpdateScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            RecomposeLambda recompose = new RecomposeLambda();
            recompose.modifier = modifier;
            restartScope.updateScope(recompose);
        }
    }

    /**
     * The Boolean is unboxed, so a state holding null throws a NullPointerException here.
     */
    public static final boolean getBooleanValue(State booleanState) {
        return (Boolean) booleanState.getValue();
    }

    /**
     * Returns the size's raw packed long, with width in the high 32 bits and height in the low 32
     * bits, as the popup math above unpacks it.
     */
    public static final long getPackedSize(MutableState sizeState) {
        return ((Size) sizeState.getValue()).getPackedValue();
    }
}
