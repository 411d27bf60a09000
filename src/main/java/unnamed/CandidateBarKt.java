package unnamed;

import android.view.View;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.lorvito.lorvito.LorvitoInputMethodService;

/**
 * Draws the candidate bar key. Collapsed, it is one key. Expanded, it adds a popup row with one
 * cell for each entry in candidateTypes.
 */
public abstract class CandidateBarKt {
    public static final List candidateTypes;

    static {
        // touches Entry before the list is built
        Entry primary = Entry.PRIMARY;
        // Order matters here. A cell's position in this list is compared with the counter to pick
        // the highlighted cell, and the list size sets the popup width.
        candidateTypes = ListUtils.listOf(new Entry[]{Entry.PINYIN, Entry.CANGJIE, Entry.STROKE, Entry.STRUCTURE});
    }

    public static final void showCandidateBar(FlowState modifier, CoroutineScopeLike composer, int i) {
        UpdateAction setModifier = Constants2.SET_MODIFIER;
        UpdateAction setCompositeKeyHash = Constants2.SET_COMPOSITE_KEY_HASH;
        UpdateAction setLocals = Constants2.SET_LOCALS;
        UpdateAction setMeasurePolicy = Constants2.SET_MEASURE_POLICY;
        BoxAlignment baseAlignment = Constants2.BOX_ALIGN_BASE;
        composer.startRestartGroup(-184159910);
        // Bit value 4 marks the modifier as changed and 2 as unchanged. The second argument is
        // false only when the modifier is unchanged and bit 0 of i is clear.
        int dirty = i | (composer.changed(modifier) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            View appLevelView = (View) composer.consume(CompositionLocals.LOCAL_VIEW);
            Object context = composer.consume(CompositionLocals.LOCAL_CONTEXT);
            // This is an unchecked cast, so the bar only works when the context is that service
            // class.
            LorvitoInputMethodService iMEService = (LorvitoInputMethodService) context;
            MutableBooleanState isFullQword = NodeState.collectAsState(iMEService.getBufferingState(), composer);
            MutableBooleanState isTelex = NodeState.collectAsState(iMEService.getDarkModeState(), composer);
            ObservableState isEmojiInput = NodeState.collectAsState(iMEService.getHighContrastState(), composer);
            ObservableState currentChineseScript = NodeState.collectAsState((StateFlowSource) iMEService.cangjieVariant.getValue(), composer);
            RandomSource density = (RandomSource) composer.consume(PointerIconKey.LOCAL_DENSITY);
            CornerShape cornerSize = Shapes.rounded(10.0F);
            // Remembered slots are read back in the order they were written. Adding, removing or
            // reordering one shifts every later slot.
            Object sizeObject = composer.rememberedValue();
            CoroutineContextKey empty = ComposerConstants.EMPTY;
            if (sizeObject == empty) {
                // Size starts packed as 0, so popup sizes are zero until onSizeChanged below
                // reports a real size.
                sizeObject = StateHelper.mutableStateOf(PackedSize.of(0L));
                composer.updateRememberedValue(sizeObject);
            }
            MutableBooleanState size = (MutableBooleanState) sizeObject;
            Object lockObject = composer.rememberedValue();
            if (lockObject == empty) {
                lockObject = StateHelper.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(lockObject);
            }
            MutableBooleanState lock = (MutableBooleanState) lockObject;
            Object expandedObject = composer.rememberedValue();
            if (expandedObject == empty) {
                expandedObject = StateHelper.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(expandedObject);
            }
            MutableBooleanState expanded = (MutableBooleanState) expandedObject;
            Object counterObject = composer.rememberedValue();
            if (counterObject == empty) {
                counterObject = new RetryCounter(0);
                composer.updateRememberedValue(counterObject);
            }
            RetryCounter retryCounter = (RetryCounter) counterObject;
            Object offsetHolderObject = composer.rememberedValue();
            if (offsetHolderObject == empty) {
                offsetHolderObject = new FloatHolder(0.0F);
                composer.updateRememberedValue(offsetHolderObject);
            }
            FloatHolder dragOffset = (FloatHolder) offsetHolderObject;
            Boolean lockValue = (Boolean) lock.getValue();
            boolean bufferingChanged = composer.changed(isFullQword);
            Object effect = composer.rememberedValue();
            // The effect is rebuilt when the buffering state object changes, so it captures the
            // current one.
            if (bufferingChanged || effect == empty) {
                effect = new InputLookupCoroutine(lock, isFullQword, expanded, null, (byte) 17);
                composer.updateRememberedValue(effect);
            }
            // The effect is keyed on the lock value, so it restarts each time the lock flips.
            EffectUtils.launchedEffect((CapturedStateFunction) effect, composer, lockValue);
            // While expanded, the key is raised above its siblings so the popup draws over them.
            float zIndex = ((Boolean) expanded.getValue()).booleanValue() ? 1.0F : 0.0F;
            ZIndexModifier zIndexModifier = new ZIndexModifier();
            zIndexModifier.zIndex = zIndex;
            FlowState layered = modifier.then(zIndexModifier);
            // The handler is rebuilt only when the service, the view or the buffering state
            // changes. The other captured objects are remembered above and stay the same
            // instances.
            boolean handlerChanged = composer.changedInstance(iMEService) | composer.changedInstance(appLevelView) | composer.changed(isFullQword);
            Object handlerObject = composer.rememberedValue();
            if (handlerChanged || handlerObject == empty) {
                DragHandler dragHandler = new DragHandler();
                handlerObject = dragHandler;
                dragHandler.service = iMEService;
                dragHandler.view = appLevelView;
                dragHandler.lockState = lock;
                dragHandler.dragOffset = dragOffset;
                dragHandler.expandedState = expanded;
                dragHandler.indexCounter = retryCounter;
                dragHandler.bufferingState = isFullQword;
                dragHandler.sizeState = size;
                composer.updateRememberedValue(handlerObject);
            }
            PointerInputEventHandler handler = (PointerInputEventHandler) handlerObject;
            FlowState withInput = PointerInputs.pointerInput(layered, UnitValue.INSTANCE, handler);
            FillModifier fillMaxSize = SizeModifiers.FILL_MAX_SIZE;
            FlowState outerModifier = withInput.then(fillMaxSize);
            BoxMeasurePolicy outerPolicy = BoxUtils.boxMeasurePolicy(baseAlignment, false);
            int hashCode = Long.hashCode(composer.compositeKeyHash);
            Target locals = composer.currentLocals();
            FlowState outerMaterialized = ModifierMaterializer.materialize(composer, outerModifier);
            // Every node follows the same steps: start, create or reuse, then set the measure
            // policy, locals, key hash and modifier. Each start needs a matching end further down.
            composer.startReusableNode();
            ObservableState expandedState = expanded;
            boolean inserting = composer.inserting;
            ObservableState bufferingState = isFullQword;
            NodeConstructor factory = LayoutNodes.FACTORY;
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            StateHelper.update(setMeasurePolicy, composer, outerPolicy);
            StateHelper.update(setLocals, composer, locals);
            SharedHelpers.setCompositeKeyHash(hashCode, composer, setCompositeKeyHash, composer);
            StateHelper.update(setModifier, composer, outerMaterialized);
            // This inner box only measures. Its padded size is written to the size state that
            // positions the popup.
            FlowState paddedFill = LayoutModifiers.padding(fillMaxSize, 3.0F);
            Object sizeCallback = composer.rememberedValue();
            if (sizeCallback == empty) {
                StateSetterLambda setter = new StateSetterLambda((byte) 8);
                sizeCallback = setter;
                setter.state = size;
                composer.updateRememberedValue(sizeCallback);
            }
            BoxUtils.box(CommonUtils.onSizeChanged(paddedFill, (Callback) sizeCallback), composer, 6);
            boolean showTypes = (Boolean) expandedState.getValue();
            EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
            if (showTypes) {
                composer.startReplaceGroup(-1111979230);
                List types = CandidateBarKt.candidateTypes;
                int count = types.size();
                int lastIndex = count - 1;
                ShapeKind direction = ShapeKind.Left;
                CornerIndexShape popupShape = new CornerIndexShape();
                popupShape.lastIndex = lastIndex;
                float spacing = density.toPx(4.0F);
                // The width is the high 32 bits of the packed size, read as float bits. For
                // example, a 100 px key with lastIndex 3 gives offsetX = 150.
                int offsetX = (int) (Float.intBitsToFloat((int) (getPackedSize(size) >> 32)) * lastIndex / 2.0F);
                // The height is the low 32 bits. For example, a height of 60 px with 8 px spacing
                // gives offsetY = -34, which lifts the popup by half the key height plus the gap.
                int offsetY = -(int) ((Float.intBitsToFloat((int) (((PackedSize) size.getValue()).value & 0xffffffffL)) + spacing) / 2.0F);
                // The popup is one key width per type: 100 px times 4 gives 400 px before
                // converting to dp.
                float popupWidth = density.toDp(Float.intBitsToFloat((int) (((PackedSize) size.getValue()).value >> 32)) * count);
                // The popup is two key heights plus the gap: 60 * 2 + 8 gives 128 px before
                // converting to dp.
                float popupHeight = density.toDp(Float.intBitsToFloat((int) (((PackedSize) size.getValue()).value & 0xffffffffL)) * 2.0F + spacing);
                float rowHeight = density.toDp(Float.intBitsToFloat((int) (((PackedSize) size.getValue()).value & 0xffffffffL)));
                // The offset lambda is rebuilt only when one of the integer offsets changes.
                boolean offsetChanged = composer.changedInt(offsetX) | composer.changedInt(offsetY);
                Object offsetObject = composer.rememberedValue();
                if (offsetChanged || offsetObject == empty) {
                    OffsetLambda offsetLambda = new OffsetLambda((byte) 7);
                    offsetObject = offsetLambda;
                    offsetLambda.x = offsetX;
                    offsetLambda.y = offsetY;
                    composer.updateRememberedValue(offsetObject);
                }
                FlowState popupSize = SizeModifiers.height(SizeModifiers.width(EffectUtils.offsetBy((Callback) offsetObject), popupWidth), popupHeight);
                boolean dark = getBooleanValue(isTelex);
                // High contrast picks the strong border pair, otherwise the soft pair. Dark mode
                // then chooses within that pair.
                FlowState bordered = BorderModifiers.border(popupSize, 1.0F, ((Boolean) isEmojiInput.getValue()).booleanValue() ? dark ? ConstantHolder.LIGHT : ConstantHolder.DARK : dark ? ConstantHolder.SOFT_LIGHT : ConstantHolder.SOFT_DARK,
                        popupShape);
                boolean darkValue = (Boolean) isTelex.getValue();
                FlowState popupModifier = BackgroundModifiers.background(bordered,
                        ((Boolean) isEmojiInput.getValue()).booleanValue() ? darkValue ? ContrastColors.DARK_BACKGROUND : ContrastColors.LIGHT_BACKGROUND
                        : darkValue ? PaletteColors.DARK_BACKGROUND : PaletteColors.LIGHT_BACKGROUND, popupShape);
                BoxMeasurePolicy popupPolicy = BoxUtils.boxMeasurePolicy(Constants2.BOX_ALIGN_POPUP, false);
                int popupHash = Long.hashCode(composer.compositeKeyHash);
                Target popupLocals = composer.currentLocals();
                FlowState popupMaterialized = ModifierMaterializer.materialize(composer, popupModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                StateHelper.update(setMeasurePolicy, composer, popupPolicy);
                StateHelper.update(setLocals, composer, popupLocals);
                SharedHelpers.setCompositeKeyHash(popupHash, composer, setCompositeKeyHash, composer);
                StateHelper.update(setModifier, composer, popupMaterialized);
                FlowState rowModifier = SizeModifiers.height(SizeModifiers.width(emptyModifier, popupWidth), rowHeight);
                RowPolicy rowPolicy = Rows.rowMeasurePolicy(LayoutModifiers.spacedBy(0.0F), Constants2.ROW_ALIGN_POPUP, composer, 6);
                int rowHash = Long.hashCode(composer.compositeKeyHash);
                Target rowLocals = composer.currentLocals();
                FlowState rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                StateHelper.update(setMeasurePolicy, composer, rowPolicy);
                StateHelper.update(setLocals, composer, rowLocals);
                SharedHelpers.setCompositeKeyHash(rowHash, composer, setCompositeKeyHash, composer);
                StateHelper.update(setModifier, composer, rowMaterialized);
                composer.startReplaceGroup(88835193);
                Iterator iterator = types.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    // The index becomes negative only after int overflow. The check stops a
                    // wrapped index from matching the counter.
                    int nextIndex = index + 1;
                    if (index < 0) {
                        ListUtils.throwIndexOverflow();
                        throw null;
                    }
                    Entry inputMethod = (Entry) next;
                    int selected;
                    // The cell whose position equals the counter's value is highlighted.
                    if (index == retryCounter.getCount()) {
                        selected = 1;
                    } else {
                        selected = 0;
                    }
                    // Text is light on a highlighted cell or in dark mode, and dark otherwise.
                    long textColor = !((Boolean) isTelex.getValue()).booleanValue() && selected == 0 ? ConstantHolder.DARK : ConstantHolder.LIGHT;
                    FlowState keyModifier = BackgroundModifiers.background(LayoutModifiers.padding(new WeightModifier(1.0F, true).then(SizeModifiers.FILL_MAX_HEIGHT), 3.0F),
                            selected != 0 ? PaletteColors.HIGHLIGHT : ConstantHolder.TRANSPARENT, Shapes.rounded(7.0F));
                    BoxMeasurePolicy keyPolicy = BoxUtils.boxMeasurePolicy(baseAlignment, false);
                    int keyHash = Long.hashCode(composer.compositeKeyHash);
                    Target keyLocals = composer.currentLocals();
                    FlowState keyMaterialized = ModifierMaterializer.materialize(composer, keyModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    StateHelper.update(setMeasurePolicy, composer, keyPolicy);
                    StateHelper.update(setLocals, composer, keyLocals);
                    SharedHelpers.setCompositeKeyHash(keyHash, composer, setCompositeKeyHash, composer);
                    StateHelper.update(setModifier, composer, keyMaterialized);
                    HorizontalAlign columnAlign = Constants2.COLUMN_ALIGN_KEY;
                    ColumnPolicy columnPolicy = Columns.columnMeasurePolicy(LayoutModifiers.TOP_ARRANGEMENT, columnAlign, composer, 48);
                    int columnHash = Long.hashCode(composer.compositeKeyHash);
                    Target columnLocals = composer.currentLocals();
                    FlowState columnMaterialized = ModifierMaterializer.materialize(composer, emptyModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    StateHelper.update(setMeasurePolicy, composer, columnPolicy);
                    StateHelper.update(setLocals, composer, columnLocals);
                    SharedHelpers.setCompositeKeyHash(columnHash, composer, setCompositeKeyHash, composer);
                    StateHelper.update(setModifier, composer, columnMaterialized);
                    // The root locale keeps upper-casing independent of the device language.
                    String code = inputMethod.code.toUpperCase(Locale.ROOT);
                    TextViews.text(code, null, textColor, null, Units.sp(22), null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                            24576, 0, 262122);
                    CangjieVariant variant = (CangjieVariant) currentChineseScript.getValue();
                    String caption;
                    if (inputMethod.equals(Entry.PINYIN)) {
                        caption = "\u666e\u62fc";
                    } else if (inputMethod.equals(Entry.CANGJIE)) {
                        // Variant ordinals 0 and 1 share one caption, and ordinals 2 and 3 share
                        // the other.
                        int ordinal = variant.ordinal();
                        if (ordinal != 0 && ordinal != 1) {
                            if (ordinal != 2 && ordinal != 3) {
                                Errors.noWhenBranchMatched();
                                return;
                            }
                            caption = "\u901f\u6210";
                        } else {
                            caption = "\u5009\u9821";
                        }
                    } else {
                        // Any type not named above gets a single space, so the caption line keeps
                        // its height.
                        caption = inputMethod.equals(Entry.STROKE) ? "\u7b46\u756b" : inputMethod.equals(Entry.STRUCTURE) ? "\u62c6\u5b57" : " ";
                    }
                    TextViews.text(caption, Extensions.alpha(emptyModifier, 0.75F), textColor, null, Units.sp(10), null, null, null, 0L, null, 0L, 0, false, 0, 0,
                            null, composer, 24624, 0, 262120);
                    // Closes the column, then the cell box.
                    composer.end(true);
                    composer.end(true);
                    index = nextIndex;
                }
                // Closes, in order, the loop group, the row, the popup box and the expanded group.
                composer.end(false);
                composer.end(true);
                composer.end(true);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1107205974);
                // Padding shrinks from 3 to 1 while locked, so the key grows by 2 on each side.
                FlowState keyModifier = BackgroundModifiers.background(BorderModifiers.border(LayoutModifiers.padding(fillMaxSize, ((Boolean) lock.getValue()).booleanValue() ? 1.0F : 3.0F), 1.0F,
                        StateHelper.borderColor(getBooleanValue(isTelex), (Boolean) isEmojiInput.getValue()), cornerSize),
                        StateHelper.backgroundColor((Boolean) isTelex.getValue(), (Boolean) isEmojiInput.getValue(), false, (Boolean) lock.getValue()), cornerSize);
                BoxMeasurePolicy keyPolicy = BoxUtils.boxMeasurePolicy(baseAlignment, false);
                int keyHash = Long.hashCode(composer.compositeKeyHash);
                Target keyLocals = composer.currentLocals();
                FlowState keyMaterialized = ModifierMaterializer.materialize(composer, keyModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                StateHelper.update(setMeasurePolicy, composer, keyPolicy);
                StateHelper.update(setLocals, composer, keyLocals);
                SharedHelpers.setCompositeKeyHash(keyHash, composer, setCompositeKeyHash, composer);
                StateHelper.update(setModifier, composer, keyMaterialized);
                // The label is fully hidden while buffering, otherwise drawn at 0.35 alpha.
                FlowState labelModifier = LayoutModifiers.paddingWithDefaults(Extensions.alpha(emptyModifier, ((Boolean) bufferingState.getValue()).booleanValue() ? 0.0F : 0.35F), 0.0F, 0.0F, 0.0F,
                        2.0F, 7).then(fillMaxSize);
                BoxMeasurePolicy labelPolicy = BoxUtils.boxMeasurePolicy(Constants2.BOX_ALIGN_LABEL, false);
                int labelHash = Long.hashCode(composer.compositeKeyHash);
                Target labelLocals = composer.currentLocals();
                FlowState labelMaterialized = ModifierMaterializer.materialize(composer, labelModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                StateHelper.update(setMeasurePolicy, composer, labelPolicy);
                StateHelper.update(setLocals, composer, labelLocals);
                SharedHelpers.setCompositeKeyHash(labelHash, composer, setCompositeKeyHash, composer);
                StateHelper.update(setModifier, composer, labelMaterialized);
                TextViews.text("\u53cd\u67e5", null, ((Boolean) isTelex.getValue()).booleanValue() ? ConstantHolder.LIGHT : ConstantHolder.DARK, null, Units.sp(10),
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 0, 262122);
                // Closes the label box before the hint row opens as its sibling.
                composer.end(true);
                // The hint row is hidden while buffering.
                FlowState hintModifier = Extensions.alpha(emptyModifier, ((Boolean) bufferingState.getValue()).booleanValue() ? 0.0F : 1.0F);
                VerticalAlign hintAlign = Constants2.ROW_ALIGN_HINT;
                RowPolicy hintPolicy = Rows.rowMeasurePolicy(LayoutModifiers.spacedBy(1.0F), hintAlign, composer, 54);
                int hintHash = Long.hashCode(composer.compositeKeyHash);
                Target hintLocals = composer.currentLocals();
                FlowState hintMaterialized = ModifierMaterializer.materialize(composer, hintModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                StateHelper.update(setMeasurePolicy, composer, hintPolicy);
                StateHelper.update(setLocals, composer, hintLocals);
                SharedHelpers.setCompositeKeyHash(hintHash, composer, setCompositeKeyHash, composer);
                StateHelper.update(setModifier, composer, hintMaterialized);
                FontFamilyRef monospace = Fonts.MONOSPACE;
                FontSpec letterFont = new FontSpec();
                letterFont.family = monospace;
                TextViews.text("R", letterFont, ((Boolean) isTelex.getValue()).booleanValue() ? ConstantHolder.LIGHT : ConstantHolder.DARK, null, Units.sp(16), null, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 0, 262120);
                FontSpec keysFont = new FontSpec();
                keysFont.family = monospace;
                TextViews.text("VXQ", keysFont, ((Boolean) isTelex.getValue()).booleanValue() ? ConstantHolder.LIGHT : ConstantHolder.DARK, null, Units.sp(10), null, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 0, 262120);
                // Closes the hint row, the key box and the collapsed group.
                composer.end(true);
                composer.end(true);
                composer.end(false);
            }
            // Closes the outer box that was opened before either branch.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        // A non-null scope lets this call be recomposed on its own; it reruns with the same
        // modifier.
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            RecomposeLambda recompose = new RecomposeLambda((byte) 27);
            recompose.modifier = modifier;
            restartScope.updateBlock = recompose;
        }
    }

    public static final boolean getBooleanValue(MutableBooleanState booleanState) {
        return (Boolean) booleanState.getValue();
    }

    /**
     * Returns the raw packed value, with width in the high 32 bits and height in the low 32 bits.
     */
    public static final long getPackedSize(MutableBooleanState sizeState) {
        return ((PackedSize) sizeState.getValue()).value;
    }
}
