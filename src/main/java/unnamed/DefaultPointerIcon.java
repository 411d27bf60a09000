package unnamed;

import android.graphics.Rect;
import android.graphics.Region;
import android.os.Trace;
import android.view.View;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.lorvito.lorvito.LorvitoInputMethodService;

import sun.misc.Unsafe;

/**
 * Static holder for shared constants and helpers: colour-space conversion, the semantics walk for
 * uncovered nodes, coroutine resume, serialization name checks, and the keyboard's composable keys
 * and bars.
 */
public abstract class DefaultPointerIcon {
    public static final FloatVec1 PositiveInfinityVec1 = new FloatVec1(Float.POSITIVE_INFINITY);
    public static final FloatVec2 PositiveInfinityVec2 = new FloatVec2(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
    public static final FloatVec3 PositiveInfinityVec3 = new FloatVec3(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
    public static final FloatVec4 PositiveInfinityVec4 = new FloatVec4(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
    public static final FloatVec1 NegativeInfinityVec1 = new FloatVec1(Float.NEGATIVE_INFINITY);
    public static final FloatVec2 NegativeInfinityVec2 = new FloatVec2(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
    public static final FloatVec3 NegativeInfinityVec3 = new FloatVec3(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
    public static final FloatVec4 NegativeInfinityVec4 = new FloatVec4(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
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
    public static final LockToken LOCK = new LockToken();
    public static final FlowHandle FLOW_HANDLE_1;
    public static final FlowHandle FLOW_HANDLE_2;
    public static final FlowHandle FLOW_HANDLE_3;
    public static final FlowHandle FLOW_HANDLE_4;
    public static final FlowHandle FLOW_HANDLE_5;
    public static final FlowHandle FLOW_HANDLE_6;
    public static final FlowHandle FLOW_HANDLE_7;
    public static final FlowHandle FLOW_HANDLE_8;
    public static final FlowHandle FLOW_HANDLE_9;
    public static final FlowHandle FLOW_HANDLE_10;
    public static final FlowHandle FLOW_HANDLE_11;
    public static final FlowHandle FLOW_HANDLE_12;
    public static final FlowHandle FLOW_HANDLE_13;
    public static final FlowHandle FLOW_HANDLE_14;
    public static final FlowHandle FLOW_HANDLE_15;
    public static final FlowHandle FLOW_HANDLE_16;
    public static final FlowHandle FLOW_HANDLE_17;
    public static final FlowHandle FLOW_HANDLE_18;
    public static final Sentinel CLOSED_SENTINEL;
    public static final Sentinel UNDEFINED_SENTINEL;
    public static final Sentinel REUSABLE_CLAIMED_SENTINEL;
    public static final Sentinel REMOVED_TASK_SENTINEL;
    public static final Sentinel CLOSED_EMPTY_SENTINEL;
    public static final CoroutineContextKey CACHE_KEY;
    public static final CoroutineContextKey FALLBACK_KEY;
    public static final ModifierState SIZE_1000;
    public static final ModifierState SIZE_1008;
    public static final ModifierState SIZE_1002;
    public static final EmptyState EMPTY_STATE;
    public static final Rect2 FALLBACK_RECT;
    public static final Sentinel NONE_SENTINEL;
    public static final Sentinel PENDING_SENTINEL;

    static {
        ContentLambda content1 = new ContentLambda((byte) 15);
        FLOW_HANDLE_1 = new FlowHandle(-1131826196, false, content1);
        PanelLambda panel1 = new PanelLambda((byte) 14);
        FLOW_HANDLE_2 = new FlowHandle(1964679992, false, panel1);
        KeyLambda key1 = new KeyLambda((byte) 11);
        FLOW_HANDLE_3 = new FlowHandle(-66784315, false, key1);
        KeyLambda key2 = new KeyLambda((byte) 20);
        FLOW_HANDLE_4 = new FlowHandle(-996979858, false, key2);
        KeyLambda key3 = new KeyLambda((byte) 21);
        FLOW_HANDLE_5 = new FlowHandle(-711843955, false, key3);
        KeyLambda key4 = new KeyLambda((byte) 22);
        FLOW_HANDLE_6 = new FlowHandle(-426708052, false, key4);
        KeyLambda key5 = new KeyLambda((byte) 23);
        FLOW_HANDLE_7 = new FlowHandle(-141572149, false, key5);
        KeyLambda key6 = new KeyLambda((byte) 12);
        FLOW_HANDLE_8 = new FlowHandle(143563754, false, key6);
        KeyLambda key7 = new KeyLambda((byte) 13);
        FLOW_HANDLE_9 = new FlowHandle(428699657, false, key7);
        KeyLambda key8 = new KeyLambda((byte) 14);
        FLOW_HANDLE_10 = new FlowHandle(713835560, false, key8);
        KeyLambda key9 = new KeyLambda((byte) 15);
        FLOW_HANDLE_11 = new FlowHandle(998971463, false, key9);
        KeyLambda key10 = new KeyLambda((byte) 16);
        FLOW_HANDLE_12 = new FlowHandle(1284107366, false, key10);
        KeyLambda key11 = new KeyLambda((byte) 17);
        FLOW_HANDLE_13 = new FlowHandle(-1101437332, false, key11);
        KeyLambda key12 = new KeyLambda((byte) 18);
        FLOW_HANDLE_14 = new FlowHandle(-816301429, false, key12);
        KeyLambda key13 = new KeyLambda((byte) 19);
        FLOW_HANDLE_15 = new FlowHandle(-531165526, false, key13);
        ContentLambda content2 = new ContentLambda((byte) 20);
        FLOW_HANDLE_16 = new FlowHandle(-2107355220, false, content2);
        RowLambda row1 = new RowLambda((byte) 13);
        FLOW_HANDLE_17 = new FlowHandle(-246029623, false, row1);
        NodeSetter setter1 = new NodeSetter((byte) 0);
        FLOW_HANDLE_18 = new FlowHandle(-146051553, false, setter1);
        // Sentinels are matched by identity, as in findSegment, so the field itself must be used.
        // A new Sentinel with the same name does not match.
        CLOSED_SENTINEL = new Sentinel("CLOSED");
        UNDEFINED_SENTINEL = new Sentinel("UNDEFINED");
        REUSABLE_CLAIMED_SENTINEL = new Sentinel("REUSABLE_CLAIMED");
        REMOVED_TASK_SENTINEL = new Sentinel("REMOVED_TASK");
        CLOSED_EMPTY_SENTINEL = new Sentinel("CLOSED_EMPTY");
        CACHE_KEY = new CoroutineContextKey((byte) 6);
        FALLBACK_KEY = new CoroutineContextKey((byte) 28);
        SIZE_1000 = new ModifierState(1000);
        new ModifierState(1007);
        SIZE_1008 = new ModifierState(1008);
        SIZE_1002 = new ModifierState(1002);
        EMPTY_STATE = new EmptyState();
        // Used by addSemanticsNode when a node has no attached parent to take its bounds from.
        FALLBACK_RECT = new Rect2(0.0F, 0.0F, 10.0F, 10.0F);
        NONE_SENTINEL = new Sentinel("NONE");
        PENDING_SENTINEL = new Sentinel("PENDING");
    }

    /**
     * True when the node's coordinator reports transparent, or when the config holds
     * HIDE_FROM_ACCESSIBILITY or INVISIBLE_TO_USER. A node without a coordinator counts as not
     * transparent and is decided by the two keys alone.
     */
    public static final boolean hasEditableOrTextAction(SemanticsNode node) {
        NodeCoordinator coordinator = node.coordinator();
        SetHolder props = node.config.props;
        return (coordinator != null ? coordinator.isTransparent() : false)
                || props.containsKey(SemanticsKeys.HIDE_FROM_ACCESSIBILITY)
                || props.containsKey(SemanticsKeys.INVISIBLE_TO_USER);
    }

    /**
     * True when hasEditableOrTextAction is false and the node either merges its descendants or
     * holds at least one property key marked importantForAccessibility. The uncovered-node walks
     * use a true result to cut this node's rectangle out of the uncovered region, so this decides
     * which nodes hide the ones visited after them.
     */
    public static final boolean hasBlockingDescendant(SemanticsNode node) {
        if (!hasEditableOrTextAction(node)) {
            SemanticsConfig config = node.config;
            if (!config.mergeDescendants) {
                SetHolder props = config.props;
                Object[] keys = props.keys;
                Object[] values = props.values;
                long[] metadata = props.metadata;
                // Each long in metadata packs eight one-byte slot states. lastGroup is the last
                // group read, so the final long is never scanned as a group. With fewer than two
                // longs there is nothing to scan and the method returns false.
                int lastGroup = metadata.length - 2;
                if (lastGroup >= 0) {
                    int group = 0;
                    while (true) {
                        long slots = metadata[group];
                        // Skip groups whose slots are all empty or deleted.
                        if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                            // Slots per group: 8 for every group before lastGroup, 7 for lastGroup
                            // itself. Example: group 2 with lastGroup 5 gives ~(-3) = 2, and 2 >>>
                            // 31 = 0, so 8. Group 5 gives ~0 = -1, and -1 >>> 31 = 1, so 7.
                            int slotCount = 8 - (~(group - lastGroup) >>> 31);
                            for (int slot = 0; slot < slotCount; slot++) {
                                // A state byte below 128 (high bit clear) marks an occupied entry.
                                // Empty and deleted slots have the high bit set and are passed
                                // over.
                                if ((0xffL & slots) < 128L) {
                                    // Entries sit eight per group, so the array index is group * 8
                                    // + slot. Example: group 3, slot 5 gives 29.
                                    int index = (group << 3) + slot;
                                    Object key = keys[index];
                                    Object value = values[index];
                                    if (((SemanticsEntry) key).importantForAccessibility) {
                                        return true;
                                    }
                                }
                                // Moves the next slot's state byte into the low eight bits for the
                                // test above.
                                slots >>= 8;
                            }
                            // A count below 8 only happens on lastGroup, so the scan ends there
                            // with no match.
                            if (slotCount != 8) {
                                return false;
                            }
                        }
                        if (group == lastGroup) {
                            return false;
                        }
                        group++;
                    }
                }
                return false;
            }
            return true;
        }
        return false;
    }

    public static final UiModifier newStateStore(StoreSpec spec, Viewport viewport, StoreOptions options) {
        StoreNode store = new StoreNode();
        store.spec = spec;
        store.viewport = viewport;
        store.options = options;
        return store;
    }

    /**
     * Converts an 8-bit sRGB channel to linear light on a 0..100 scale with the sRGB transfer
     * curve. 255 gives 100. 10 gives 0.0392, which is below 0.04045, so the result is 0.0392 /
     * 12.92 * 100, about 0.30. The input is not clamped.
     */
    public static float srgbChannelToLuminance(int channel) {
        float normalized = channel / 255.0F;
        return (normalized <= 0.04045F ? normalized / 12.92F
                : (float) Math.pow((normalized + 0.055F) / 1.055F, 2.4000000953674316)) * 100.0F;
    }

    /**
     * Resumes continuation with result. A SwipeGestureCollector is either handed to its dispatcher
     * or, when no dispatch is needed, run on this thread through the thread's event loop. Any
     * other continuation is resumed directly.
     */
    public static final void resumeWithDispatch(TaskContinuation continuation, Object result) {
        if (continuation instanceof SwipeGestureCollector) {
            SwipeGestureCollector collector = (SwipeGestureCollector) continuation;
            Present dispatcher = collector.dispatcher;
            ContextHolder delegate = collector.continuation;
            // On the dispatched path a failed result is wrapped as ExceptionState(exception,
            // false). The direct path below passes the raw result instead.
            Throwable exception = ResultUtils.exceptionOrNull(result);
            Object state;
            if (exception == null) {
                state = result;
            } else {
                state = new ExceptionState(exception, false);
            }
            if (dispatcher.isDispatchNeeded(delegate.getContext())) {
                // state and resumeMode are written before dispatch because the dispatcher may run
                // the collector at once, possibly on another thread, and the collector reads them
                // when it runs.
                collector.state = state;
                collector.resumeMode = 1;
                dispatcher.dispatch(delegate.getContext(), collector);
                return;
            }
            EventLoopRef eventLoop = EventLoopHolder.current();
            // At a use count of 2^32 (4294967296) or more, this call queues the collector on the
            // loop instead of running it here. This keeps nested resumes from growing the stack.
            if (eventLoop.useCount >= 4294967296L) {
                collector.state = state;
                collector.resumeMode = 1;
                eventLoop.dispatchUnconfined(collector);
            } else {
                // From here every exit must reach a matching decrementUseCount(true), on normal
                // return and on the failure path alike.
                eventLoop.incrementUseCount(true);
                try {
                    JobHandle job = (JobHandle) delegate.getContext().get(NodeKeys.JOB_KEY);
                    // When the job is no longer active, the resume becomes a failure carrying the
                    // job's cancellation exception, and result is not delivered.
                    if (job != null && !job.isActive()) {
                        collector.resumeWith(MiscFactory.createFailure(job.cancellationException()));
                    } else {
                        Object countOrElement = collector.countOrElement;
                        CoroutineContextRef context = delegate.getContext();
                        // The collector's thread context is installed only for the duration of the
                        // resume. The finally block restores it even if resumeWith throws.
                        Object oldValue = StateHelper.updateThreadContext(context, countOrElement);
                        ThreadLocalState undispatched;
                        if (oldValue != StateHelper.NO_THREAD_ELEMENTS) {
                            undispatched = UndispatchedHelper.updateUndispatched(delegate, context, oldValue);
                        } else {
                            undispatched = null;
                        }
                        try {
                            delegate.resumeWith(result);
                        } finally {
                            // With an undispatched record, the old context is restored only when
                            // clearThreadContext() returns true. Without one it is always
                            // restored.
                            if (undispatched == null || undispatched.clearThreadContext()) {
                                StateHelper.restoreThreadContext(context, oldValue);
                            }
                        }
                    }
                    // Runs every task queued on the loop while this call held it, before the use
                    // count is released.
                    while (eventLoop.processNextUnconfined()) {}
                } catch (Throwable failure) {
                    // A failure goes to handleFatal. If handleFatal also throws, the use count is
                    // released before rethrowing, so the count stays balanced.
                    try {
                        collector.handleFatal(failure);
                    } catch (Throwable fatal) {
                        eventLoop.decrementUseCount(true);
                        throw fatal;
                    }
                }
                eventLoop.decrementUseCount(true);
            }
            return;
        }
        continuation.resumeWith(result);
    }

    public static final void PunctuationBar(KeyboardPanel panel, float height, UiComposer composer, int changed) {
        composer.startRestartGroup(-85029852);
        // dirty holds two bits per parameter. For panel, 4 means changed and 2 unchanged; it is
        // compared by ordinal only when the caller's bits in 6 are clear. For height, 32 means
        // changed and 16 unchanged. The 1 bit passes through from changed.
        int dirty = ((changed & 6) == 0 ? changed | (composer.changedInt(panel.ordinal()) ? 4 : 2) : changed)
                | (composer.changedFloat(height) ? 32 : 16);
        // The body may be skipped only when dirty & 0x13 equals 18: both parameters report
        // unchanged (2 and 16) and the 1 bit is clear.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            // Slots hold the extra key, left key and right key. Only the number of true values is
            // used.
            Boolean[] flags = new Boolean[3];
            LorvitoInputMethodService service = (LorvitoInputMethodService) composer.consume(CompositionLocals.LOCAL_SERVICE);
            FlowState2 style = StateHelper2.collectAsState(service.punctuationStyle(), composer);
            FlowState2 extraKey = StateHelper2.collectAsState(service.showsExtraKey(), composer);
            FlowState2 leftKey = StateHelper2.collectAsState((StateFlowValue) service.leftKeyVisible.getValue(), composer);
            FlowState2 rightKey = StateHelper2.collectAsState((StateFlowValue) service.rightKeyVisible.getValue(), composer);
            flags[0] = (Boolean) extraKey.getValue();
            flags[1] = (Boolean) leftKey.getValue();
            flags[2] = (Boolean) rightKey.getValue();
            List flagList = DelayHelper.listOf(flags);
            int shownCount;
            if (flagList.isEmpty()) {
                shownCount = 0;
            } else {
                Iterator iterator = flagList.iterator();
                shownCount = 0;
                while (iterator.hasNext()) {
                    if ((Boolean) iterator.next() && ++shownCount < 0) {
                        DelayHelper.throwCountOverflow();
                        throw null;
                    }
                }
            }
            // The weights keep the row at 10 units whatever is shown. With no optional keys it is
            // 2+6+2; with one key, 2+1+5+2; with two, 2+2+4+2; with all three, 1.5+3+4+1.5. Each
            // optional key always weighs 1.
            float edgeWeight = 2.0F;
            if (shownCount != 0 && shownCount != 1 && shownCount != 2 && shownCount == 3) {
                edgeWeight = 1.5F;
            }
            float spaceWeight = shownCount != 0 ? shownCount != 1 ? 4.0F : 5.0F : 6.0F;
            EmptyModifier base = EmptyModifier.INSTANCE;
            UiModifier rowModifier = SizeHelper.height(base, height).then(SizeHelper.FILL_WIDTH);
            RowMeasurePolicy policy = RowPolicies.rowPolicy(KeyLayouts.START, NodeKeys.TOP, composer, 0);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap localMap = composer.currentLocalMap();
            UiModifier materialized = ModifierHelper.materialize(composer, rowModifier);
            composer.startReusableNode();
            // The first composition creates the layout node, and later compositions reuse the node
            // at this position. The setters below must keep their order: policy, locals, key hash,
            // then modifier.
            if (composer.inserting) {
                composer.createNode(UiLayoutNode.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            NodeSetters.set(NodeKeys.SET_MEASURE_POLICY, composer, policy);
            NodeSetters.set(NodeKeys.SET_LOCAL_MAP, composer, localMap);
            Integer boxedKeyHash = keyHash;
            NodeSetters.set(NodeKeys.SET_KEY_HASH, composer, boxedKeyHash);
            NodeSetters.commitKeyHash(composer);
            NodeSetters.set(NodeKeys.SET_MODIFIER, composer, materialized);
            RowScopeImpl row = RowScopeImpl.INSTANCE;
            // dirty & 0xe forwards this call's panel bits to ModeKey.
            Dividers.ModeKey(panel, row.weight(base, edgeWeight), composer, dirty & 0xe);
            if ((Boolean) leftKey.getValue()) {
                // Both branches open a replace group with its own key, even the empty branch, so
                // toggling the key's visibility keeps the groups after it lined up.
                composer.startReplaceGroup(568231271);
                ShapeKind side = ShapeKind.Left;
                // The comma key carries the secondary "!" label only when the punctuation style
                // asks for it.
                String extra = ((InputKeyStyle) style.getValue()).showsSecondary() ? "!" : null;
                KeyElement primary = new KeyElement(",", extra, null, 4);
                List members = DelayHelper.listOf(new KeyElement[]{new KeyElement(",", null, null, 6),
                        new KeyElement("!", null, null, 6), new KeyElement("?", null, null, 6),
                        new KeyElement(";", null, null, 6)});
                KeyGroup group = new KeyGroup();
                group.primary = primary;
                group.members = members;
                KeyLayouts.PunctuationKey(side, group, row.weight(base, 1.0F), composer, 70);
                composer.end(false);
            } else {
                composer.startReplaceGroup(568987578);
                composer.end(false);
            }
            if ((Boolean) extraKey.getValue()) {
                composer.startReplaceGroup(569035814);
                PanelGuides.ExtraKey(row.weight(base, 1.0F), composer, 0);
                composer.end(false);
            } else {
                composer.startReplaceGroup(569116538);
                composer.end(false);
            }
            KeyLayouts.SpaceKey(row.weight(base, spaceWeight), composer, 0);
            if ((Boolean) rightKey.getValue()) {
                composer.startReplaceGroup(569245126);
                ShapeKind side = ShapeKind.Right;
                String extra = ((InputKeyStyle) style.getValue()).showsSecondary() ? "?" : null;
                KeyElement primary = new KeyElement(".", extra, null, 4);
                List members = DelayHelper.listOf(new KeyElement[]{new KeyElement(".", null, null, 6),
                        new KeyElement("?", null, null, 6), new KeyElement("!", null, null, 6),
                        new KeyElement("\u2026", null, null, 6)});
                KeyGroup group = new KeyGroup();
                group.primary = primary;
                group.members = members;
                KeyLayouts.PunctuationKey(side, group, row.weight(base, 1.0F), composer, 70);
                composer.end(false);
            } else {
                composer.startReplaceGroup(570002394);
                composer.end(false);
            }
            KeyWidgets.TrailingKey(row.weight(base, edgeWeight), composer, 0);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeRecord scope = composer.endRestartGroup();
        if (scope != null) {
            PanelRestartLambda restart = new PanelRestartLambda();
            restart.panel = panel;
            restart.height = height;
            // The restart lambda replays the caller's changed flags, cut to their low 8 bits, with
            // the same panel and height.
            restart.flags = (byte) changed;
            scope.updateBlock = restart;
        }
    }

    public static AnimatedValue createDefaultParams(float initial) {
        return new AnimatedValue(Float.valueOf(initial), FloatConverters.FLOAT, Float.valueOf(0.01F), 8);
    }

    /**
     * Backspace key with pressed and swiping states. Either state switches to the pressed colours
     * and the key_backspacing icon.
     */
    public static final void BackspaceKey(UiModifier modifier, UiComposer composer, int changed) {
        composer.startRestartGroup(1732347440);
        int dirty = changed | (composer.changed(modifier) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            View view = (View) composer.consume(CompositionLocals.LOCAL_VIEW);
            LorvitoInputMethodService service = (LorvitoInputMethodService) composer.consume(CompositionLocals.LOCAL_SERVICE);
            FlowState2 padding = StateHelper2.collectAsState(service.keyPadding(), composer);
            FlowState2 darkMode = StateHelper2.collectAsState(service.isDarkMode(), composer);
            FlowState2 highContrast = StateHelper2.collectAsState(service.isHighContrast(), composer);
            // Remembered values are read back by position, so these six reads (pressed,
            // long-pressed, repeat job, scope, released, swiping) must stay in this order and must
            // run every time.
            Object rememberedPressed = composer.rememberedValue();
            CoroutineContextKey empty = ComposerConstants.EMPTY;
            if (rememberedPressed == empty) {
                rememberedPressed = NodeSetters.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedPressed);
            }
            FlowState pressed = (FlowState) rememberedPressed;
            Object rememberedLongPressed = composer.rememberedValue();
            if (rememberedLongPressed == empty) {
                rememberedLongPressed = NodeSetters.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedLongPressed);
            }
            FlowState longPressed = (FlowState) rememberedLongPressed;
            Object rememberedJob = composer.rememberedValue();
            if (rememberedJob == empty) {
                rememberedJob = NodeSetters.mutableStateOf(null);
                composer.updateRememberedValue(rememberedJob);
            }
            FlowState repeatJob = (FlowState) rememberedJob;
            Object rememberedScope = composer.rememberedValue();
            if (rememberedScope == empty) {
                rememberedScope = PanelGuides.rememberScope(composer);
                composer.updateRememberedValue(rememberedScope);
            }
            CoroutineScopeRef scope = (CoroutineScopeRef) rememberedScope;
            Object rememberedReleased = composer.rememberedValue();
            if (rememberedReleased == empty) {
                rememberedReleased = NodeSetters.mutableStateOf(Boolean.TRUE);
                composer.updateRememberedValue(rememberedReleased);
            }
            FlowState released = (FlowState) rememberedReleased;
            Object rememberedSwiping = composer.rememberedValue();
            if (rememberedSwiping == empty) {
                rememberedSwiping = NodeSetters.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedSwiping);
            }
            FlowState swiping = (FlowState) rememberedSwiping;
            RoundedCorner shape = ShapeHelper.rounded(8.0F);
            // The press handler is rebuilt only when the service, view or scope instance changes.
            // The states it captures are remembered above, so a rebuilt handler shares them.
            boolean pressChanged = composer.changedInstance(service) | composer.changedInstance(view) | composer.changedInstance(scope);
            Object pressHandler = composer.rememberedValue();
            if (pressChanged || pressHandler == empty) {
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
            UnitValue unit = UnitValue.INSTANCE;
            UiModifier pressModifier = PointerHelper.pointerInput(modifier, unit, handler);
            // The swipe handler is rebuilt only when the service or view instance changes. Its
            // pointer input is chained after the press handler's.
            boolean swipeChanged = composer.changedInstance(service) | composer.changedInstance(view);
            Object swipeHandler = composer.rememberedValue();
            if (swipeChanged || swipeHandler == empty) {
                PointerHandler pointerHandler = new PointerHandler((byte) 0);
                swipeHandler = pointerHandler;
                pointerHandler.releasedState = released;
                pointerHandler.swipingState = swiping;
                pointerHandler.service = service;
                pointerHandler.view = view;
                composer.updateRememberedValue(swipeHandler);
            }
            UiModifier padded = KeyLayouts.paddingSymmetric(PointerHelper.pointerInput(pressModifier, unit, (PointerInputEventHandler) swipeHandler),
                    ((Padding) padding.getValue()).horizontal(), ((Padding) padding.getValue()).vertical());
            boolean darkModeValue = (Boolean) darkMode.getValue();
            // The 1-unit border shows only in high contrast: white on dark, black on light.
            // Otherwise it is CLEAR.
            UiModifier bordered = BorderHelper.border(padded, 1.0F,
                    ((Boolean) highContrast.getValue()).booleanValue() ? darkModeValue ? ColorSize.WHITE : ColorSize.BLACK : ColorSize.CLEAR, shape);
            boolean isDark = (Boolean) darkMode.getValue();
            boolean isHighContrast = (Boolean) highContrast.getValue();
            int active;
            // active is 1 while the key is pressed or swiping.
            if (!(Boolean) pressed.getValue() && !(Boolean) swiping.getValue()) {
                active = 0;
            } else {
                active = 1;
            }
            UiModifier keyModifier = KeyWidgets.background(bordered,
                    isHighContrast ? isDark ? active != 0 ? HighContrastColors.DARK_PRESSED : HighContrastColors.DARK_KEY
                            : active != 0 ? HighContrastColors.LIGHT_PRESSED : HighContrastColors.LIGHT_KEY
                    : isDark ? active != 0 ? StandardColors.DARK_PRESSED : StandardColors.DARK_KEY
                            : active != 0 ? StandardColors.LIGHT_PRESSED : StandardColors.LIGHT_KEY, shape).then(SizeHelper.FILL_SIZE);
            BoxMeasurePolicy policy = BoxPolicies.boxPolicy(NodeKeys.CENTER, false);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap localMap = composer.currentLocalMap();
            UiModifier materialized = ModifierHelper.materialize(composer, keyModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(UiLayoutNode.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            NodeSetters.set(NodeKeys.SET_MEASURE_POLICY, composer, policy);
            NodeSetters.set(NodeKeys.SET_LOCAL_MAP, composer, localMap);
            Integer boxedKeyHash = keyHash;
            NodeSetters.set(NodeKeys.SET_KEY_HASH, composer, boxedKeyHash);
            NodeSetters.commitKeyHash(composer);
            NodeSetters.set(NodeKeys.SET_MODIFIER, composer, materialized);
            IconHelper.icon(PainterHelper.painterResource(!((Boolean) pressed.getValue()).booleanValue() && !((Boolean) swiping.getValue()).booleanValue()
                    ? org.lorvito.lorvito.R.drawable.key_backspace : org.lorvito.lorvito.R.drawable.key_backspacing,
                    composer), null, SizeHelper.size(EmptyModifier.INSTANCE, 22.0F),
                    ((Boolean) darkMode.getValue()).booleanValue() ? ColorSize.WHITE : ColorSize.BLACK, composer, 432, 0);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeRecord scope = composer.endRestartGroup();
        if (scope != null) {
            ModifierAction restart = new ModifierAction((byte) 0);
            restart.modifier = modifier;
            scope.updateBlock = restart;
        }
    }

    /**
     * Same layout and weights as PunctuationBar, with the panel fixed to Primary. Only height is
     * tracked in dirty, and ModeKey gets the constant flags 6. The comma and full-stop keys here
     * never carry a secondary label.
     */
    public static final void ChinesePunctuationBar(float height, UiComposer composer, int changed) {
        KeyboardPanel panel = KeyboardPanel.Primary;
        composer.startRestartGroup(2090555224);
        int dirty = changed | (composer.changedFloat(height) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Boolean[] flags = new Boolean[3];
            LorvitoInputMethodService service = (LorvitoInputMethodService) composer.consume(CompositionLocals.LOCAL_SERVICE);
            FlowState2 extraKey = StateHelper2.collectAsState(service.showsExtraKey(), composer);
            FlowState2 leftKey = StateHelper2.collectAsState((StateFlowValue) service.leftKeyVisible.getValue(), composer);
            FlowState2 rightKey = StateHelper2.collectAsState((StateFlowValue) service.rightKeyVisible.getValue(), composer);
            flags[0] = (Boolean) extraKey.getValue();
            flags[1] = (Boolean) leftKey.getValue();
            flags[2] = (Boolean) rightKey.getValue();
            List flagList = DelayHelper.listOf(flags);
            int shownCount;
            if (flagList.isEmpty()) {
                shownCount = 0;
            } else {
                Iterator iterator = flagList.iterator();
                shownCount = 0;
                while (iterator.hasNext()) {
                    if ((Boolean) iterator.next() && ++shownCount < 0) {
                        DelayHelper.throwCountOverflow();
                        throw null;
                    }
                }
            }
            // The same 10-unit weight split as PunctuationBar.
            float edgeWeight = 2.0F;
            if (shownCount != 0 && shownCount != 1 && shownCount != 2 && shownCount == 3) {
                edgeWeight = 1.5F;
            }
            float spaceWeight = shownCount != 0 ? shownCount != 1 ? 4.0F : 5.0F : 6.0F;
            EmptyModifier base = EmptyModifier.INSTANCE;
            UiModifier rowModifier = SizeHelper.height(base, height).then(SizeHelper.FILL_WIDTH);
            RowMeasurePolicy policy = RowPolicies.rowPolicy(KeyLayouts.START, NodeKeys.TOP, composer, 0);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap localMap = composer.currentLocalMap();
            UiModifier materialized = ModifierHelper.materialize(composer, rowModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(UiLayoutNode.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            NodeSetters.set(NodeKeys.SET_MEASURE_POLICY, composer, policy);
            NodeSetters.set(NodeKeys.SET_LOCAL_MAP, composer, localMap);
            Integer boxedKeyHash = keyHash;
            NodeSetters.set(NodeKeys.SET_KEY_HASH, composer, boxedKeyHash);
            NodeSetters.commitKeyHash(composer);
            NodeSetters.set(NodeKeys.SET_MODIFIER, composer, materialized);
            RowScopeImpl row = RowScopeImpl.INSTANCE;
            Dividers.ModeKey(panel, row.weight(base, edgeWeight), composer, 6);
            if ((Boolean) leftKey.getValue()) {
                composer.startReplaceGroup(1803134738);
                ShapeKind side = ShapeKind.Left;
                KeyElement primary = new KeyElement("\uff0c", null, null, 6);
                List members = DelayHelper.listOf(new KeyElement[]{new KeyElement("\uff0c", null, null, 6),
                        new KeyElement("\uff01", null, null, 6), new KeyElement("\uff1f", null, null, 6),
                        new KeyElement("\u3001", null, null, 6)});
                KeyGroup group = new KeyGroup();
                group.primary = primary;
                group.members = members;
                KeyLayouts.PunctuationKey(side, group, row.weight(base, 1.0F), composer, 70);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1803830502);
                composer.end(false);
            }
            if ((Boolean) extraKey.getValue()) {
                composer.startReplaceGroup(1803878738);
                PanelGuides.ExtraKey(row.weight(base, 1.0F), composer, 0);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1803959462);
                composer.end(false);
            }
            KeyLayouts.SpaceKey(row.weight(base, spaceWeight), composer, 0);
            if ((Boolean) rightKey.getValue()) {
                composer.startReplaceGroup(1804086097);
                ShapeKind side = ShapeKind.Right;
                KeyElement primary = new KeyElement("\u3002", null, null, 6);
                List members = DelayHelper.listOf(new KeyElement[]{new KeyElement("\u3002", null, null, 6),
                        new KeyElement("\uff1f", null, null, 6), new KeyElement("\uff01", null, null, 6),
                        new KeyElement("\u2026", null, null, 6)});
                KeyGroup group = new KeyGroup();
                group.primary = primary;
                group.members = members;
                KeyLayouts.PunctuationKey(side, group, row.weight(base, 1.0F), composer, 70);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1804782822);
                composer.end(false);
            }
            KeyWidgets.TrailingKey(row.weight(base, edgeWeight), composer, 0);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeRecord scope = composer.endRestartGroup();
        if (scope != null) {
            FloatRestartLambda restart = new FloatRestartLambda((byte) 2);
            restart.height = height;
            scope.updateBlock = restart;
        }
    }

    /**
     * Key that clears the clipboard, showing an icon over a text label. Its pressed look comes
     * from the remembered interaction source.
     */
    public static final void ClearClipboardKey(UiModifier modifier, UiComposer composer, int changed) {
        composer.startRestartGroup(1541937719);
        int dirty = changed | (composer.changed(modifier) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            Object rememberedInteraction = composer.rememberedValue();
            CoroutineContextKey empty = ComposerConstants.EMPTY;
            if (rememberedInteraction == empty) {
                rememberedInteraction = InteractionSources.create();
                composer.updateRememberedValue(rememberedInteraction);
            }
            InteractionState interaction = (InteractionState) rememberedInteraction;
            FlowState2 isPressed = PressHelper.collectIsPressed(interaction, composer, 6);
            View view = (View) composer.consume(CompositionLocals.LOCAL_VIEW);
            LorvitoInputMethodService service = (LorvitoInputMethodService) composer.consume(CompositionLocals.LOCAL_SERVICE);
            FlowState2 darkMode = StateHelper2.collectAsState(service.isDarkMode(), composer);
            FlowState2 highContrast = StateHelper2.collectAsState(service.isHighContrast(), composer);
            RoundedCorner shape = ShapeHelper.rounded(12.0F);
            boolean actionChanged = composer.changedInstance(service) | composer.changedInstance(view);
            Object onClick = composer.rememberedValue();
            // The click action is rebuilt only when the service or view instance changes.
            if (actionChanged || onClick == empty) {
                ClipboardAction action = new ClipboardAction((byte) 7);
                onClick = action;
                action.service = service;
                action.view = view;
                composer.updateRememberedValue(onClick);
            }
            // Padding drops from 3 to 1 while pressed, so the key face grows under the finger.
            UiModifier padded = KeyLayouts.padding(ClickHelper.clickable(modifier, interaction, null, false, null, (ActionCallback) onClick, 28).then(SizeHelper.FILL_SIZE),
                    ((Boolean) isPressed.getValue()).booleanValue() ? 1.0F : 3.0F);
            boolean darkModeValue = (Boolean) darkMode.getValue();
            UiModifier bordered = BorderHelper.border(padded, 1.0F,
                    ((Boolean) highContrast.getValue()).booleanValue() ? darkModeValue ? ColorSize.WHITE : ColorSize.BLACK : ColorSize.CLEAR, shape);
            boolean isDark = (Boolean) darkMode.getValue();
            boolean isHighContrast = (Boolean) highContrast.getValue();
            boolean pressed = (Boolean) isPressed.getValue();
            UiModifier keyModifier = KeyWidgets.background(bordered,
                    isHighContrast ? isDark ? pressed ? HighContrastColors.DARK_PRESSED : HighContrastColors.DARK_KEY
                            : pressed ? HighContrastColors.LIGHT_PRESSED : HighContrastColors.LIGHT_KEY
                    : isDark ? pressed ? StandardColors.DARK_PRESSED : StandardColors.DARK_KEY
                            : pressed ? StandardColors.LIGHT_PRESSED : StandardColors.LIGHT_KEY, shape);
            ColumnMeasurePolicy policy = ColumnPolicies.columnPolicy(KeyLayouts.CENTER, NodeKeys.CENTER_HORIZONTALLY, composer, 54);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap localMap = composer.currentLocalMap();
            UiModifier materialized = ModifierHelper.materialize(composer, keyModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(UiLayoutNode.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            NodeSetters.set(NodeKeys.SET_MEASURE_POLICY, composer, policy);
            NodeSetters.set(NodeKeys.SET_LOCAL_MAP, composer, localMap);
            Integer boxedKeyHash = keyHash;
            NodeSetters.set(NodeKeys.SET_KEY_HASH, composer, boxedKeyHash);
            NodeSetters.commitKeyHash(composer);
            NodeSetters.set(NodeKeys.SET_MODIFIER, composer, materialized);
            VectorIcon icon = DelayHelper.contentPasteOff;
            // The vector icon is built on first use and kept in DelayHelper.contentPasteOff for
            // later calls.
            if (icon == null) {
                // 24x24 viewport; the path coordinates below are in these units.
                VectorIconBuilder builder = new VectorIconBuilder("Rounded.ContentPasteOff", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                int fillType = PathDefaults.FILL_TYPE;
                SolidBrush fill = new SolidBrush(ColorSize.BLACK);
                PathBuilder path = new PathBuilder((byte) 27);
                path.moveTo(20.49F, 20.49F);
                path.lineTo(3.51F, 3.51F);
                path.curveToRelative(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F);
                path.lineToRelative(0.0F, 0.0F);
                path.curveToRelative(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F);
                path.lineTo(3.0F, 5.83F);
                path.verticalLineTo(19.0F);
                path.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                path.horizontalLineToRelative(13.17F);
                path.lineToRelative(0.9F, 0.9F);
                path.curveToRelative(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
                path.lineToRelative(0.0F, 0.0F);
                path.curveTo(20.88F, 21.51F, 20.88F, 20.88F, 20.49F, 20.49F);
                path.close();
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
                path.reflectiveCurveTo(9.6F, 1.84F, 9.18F, 3.0F);
                path.horizontalLineTo(5.83F);
                path.lineToRelative(5.0F, 5.0F);
                path.horizontalLineTo(17.0F);
                path.close();
                path.moveTo(12.0F, 3.0F);
                path.curveToRelative(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F);
                path.reflectiveCurveToRelative(-0.45F, 1.0F, -1.0F, 1.0F);
                path.reflectiveCurveToRelative(-1.0F, -0.45F, -1.0F, -1.0F);
                path.reflectiveCurveTo(11.45F, 3.0F, 12.0F, 3.0F);
                path.close();
                VectorIconBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                icon = builder.build();
                DelayHelper.contentPasteOff = icon;
            }
            IconHelper.icon(icon, null, SizeHelper.size(EmptyModifier.INSTANCE, 22.0F),
                    ((Boolean) darkMode.getValue()).booleanValue() ? ColorSize.WHITE : ColorSize.BLACK, composer, 432, 0);
            TextHelper.text(ResourceHelper.stringResource(org.lorvito.lorvito.R.string.editing_panel_key_clear_clipboard, composer), null,
                    ((Boolean) darkMode.getValue()).booleanValue() ? ColorSize.WHITE : ColorSize.BLACK,
                    TextStyles.lineHeightStyle(ResourceHelper.sp(5), ResourceHelper.sp(11), 4), ResourceHelper.sp(11),
                    null, null, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 24576, 24960, 241634);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeRecord scope = composer.endRestartGroup();
        if (scope != null) {
            ModifierAction restart = new ModifierAction((byte) 3);
            restart.modifier = modifier;
            scope.updateBlock = restart;
        }
    }

    /**
     * Same look and press behaviour as ClearClipboardKey, showing only the action icon and no
     * label.
     */
    public static final void ImeActionKey(UiModifier modifier, UiComposer composer, int changed) {
        composer.startRestartGroup(1769857197);
        int dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            Object rememberedInteraction = composer.rememberedValue();
            CoroutineContextKey empty = ComposerConstants.EMPTY;
            if (rememberedInteraction == empty) {
                rememberedInteraction = InteractionSources.create();
                composer.updateRememberedValue(rememberedInteraction);
            }
            InteractionState interaction = (InteractionState) rememberedInteraction;
            FlowState2 isPressed = PressHelper.collectIsPressed(interaction, composer, 6);
            View view = (View) composer.consume(CompositionLocals.LOCAL_VIEW);
            LorvitoInputMethodService service = (LorvitoInputMethodService) composer.consume(CompositionLocals.LOCAL_SERVICE);
            FlowState2 darkMode = StateHelper2.collectAsState(service.isDarkMode(), composer);
            FlowState2 highContrast = StateHelper2.collectAsState(service.isHighContrast(), composer);
            RoundedCorner shape = ShapeHelper.rounded(12.0F);
            boolean actionChanged = composer.changedInstance(service) | composer.changedInstance(view);
            Object onClick = composer.rememberedValue();
            if (actionChanged || onClick == empty) {
                ClipboardAction action = new ClipboardAction((byte) 13);
                onClick = action;
                action.service = service;
                action.view = view;
                composer.updateRememberedValue(onClick);
            }
            UiModifier padded = KeyLayouts.padding(ClickHelper.clickable(modifier, interaction, null, false, null, (ActionCallback) onClick, 28).then(SizeHelper.FILL_SIZE),
                    ((Boolean) isPressed.getValue()).booleanValue() ? 1.0F : 3.0F);
            boolean darkModeValue = (Boolean) darkMode.getValue();
            UiModifier bordered = BorderHelper.border(padded, 1.0F,
                    ((Boolean) highContrast.getValue()).booleanValue() ? darkModeValue ? ColorSize.WHITE : ColorSize.BLACK : ColorSize.CLEAR, shape);
            boolean isDark = (Boolean) darkMode.getValue();
            boolean isHighContrast = (Boolean) highContrast.getValue();
            boolean pressed = (Boolean) isPressed.getValue();
            UiModifier keyModifier = KeyWidgets.background(bordered,
                    isHighContrast ? isDark ? pressed ? HighContrastColors.DARK_PRESSED : HighContrastColors.DARK_KEY
                            : pressed ? HighContrastColors.LIGHT_PRESSED : HighContrastColors.LIGHT_KEY
                    : isDark ? pressed ? StandardColors.DARK_PRESSED : StandardColors.DARK_KEY
                            : pressed ? StandardColors.LIGHT_PRESSED : StandardColors.LIGHT_KEY, shape);
            ColumnMeasurePolicy policy = ColumnPolicies.columnPolicy(KeyLayouts.CENTER, NodeKeys.CENTER_HORIZONTALLY, composer, 54);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap localMap = composer.currentLocalMap();
            UiModifier materialized = ModifierHelper.materialize(composer, keyModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(UiLayoutNode.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            NodeSetters.set(NodeKeys.SET_MEASURE_POLICY, composer, policy);
            NodeSetters.set(NodeKeys.SET_LOCAL_MAP, composer, localMap);
            Integer boxedKeyHash = keyHash;
            NodeSetters.set(NodeKeys.SET_KEY_HASH, composer, boxedKeyHash);
            NodeSetters.commitKeyHash(composer);
            NodeSetters.set(NodeKeys.SET_MODIFIER, composer, materialized);
            IconHelper.icon(MiscFactory.actionIcon(), null, SizeHelper.size(EmptyModifier.INSTANCE, 22.0F),
                    ((Boolean) darkMode.getValue()).booleanValue() ? ColorSize.WHITE : ColorSize.BLACK, composer, 432, 0);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeRecord scope = composer.endRestartGroup();
        if (scope != null) {
            ModifierAction restart = new ModifierAction((byte) 10);
            restart.modifier = modifier;
            scope.updateBlock = restart;
        }
    }

    /**
     * Same look and press behaviour as ClearClipboardKey, with the return icon at 20 units and the
     * return label.
     */
    public static final void ReturnKey(UiModifier modifier, UiComposer composer, int changed) {
        composer.startRestartGroup(-1451270185);
        int dirty = changed | (composer.changed(modifier) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            Object rememberedInteraction = composer.rememberedValue();
            CoroutineContextKey empty = ComposerConstants.EMPTY;
            if (rememberedInteraction == empty) {
                rememberedInteraction = InteractionSources.create();
                composer.updateRememberedValue(rememberedInteraction);
            }
            InteractionState interaction = (InteractionState) rememberedInteraction;
            FlowState2 isPressed = PressHelper.collectIsPressed(interaction, composer, 6);
            View view = (View) composer.consume(CompositionLocals.LOCAL_VIEW);
            LorvitoInputMethodService service = (LorvitoInputMethodService) composer.consume(CompositionLocals.LOCAL_SERVICE);
            FlowState2 darkMode = StateHelper2.collectAsState(service.isDarkMode(), composer);
            FlowState2 highContrast = StateHelper2.collectAsState(service.isHighContrast(), composer);
            RoundedCorner shape = ShapeHelper.rounded(12.0F);
            boolean actionChanged = composer.changedInstance(service) | composer.changedInstance(view);
            Object onClick = composer.rememberedValue();
            if (actionChanged || onClick == empty) {
                ClipboardAction action = new ClipboardAction((byte) 17);
                onClick = action;
                action.service = service;
                action.view = view;
                composer.updateRememberedValue(onClick);
            }
            UiModifier padded = KeyLayouts.padding(ClickHelper.clickable(modifier, interaction, null, false, null, (ActionCallback) onClick, 28).then(SizeHelper.FILL_SIZE),
                    ((Boolean) isPressed.getValue()).booleanValue() ? 1.0F : 3.0F);
            boolean darkModeValue = (Boolean) darkMode.getValue();
            UiModifier bordered = BorderHelper.border(padded, 1.0F,
                    ((Boolean) highContrast.getValue()).booleanValue() ? darkModeValue ? ColorSize.WHITE : ColorSize.BLACK : ColorSize.CLEAR, shape);
            boolean isDark = (Boolean) darkMode.getValue();
            boolean isHighContrast = (Boolean) highContrast.getValue();
            boolean pressed = (Boolean) isPressed.getValue();
            UiModifier keyModifier = KeyWidgets.background(bordered,
                    isHighContrast ? isDark ? pressed ? HighContrastColors.DARK_PRESSED : HighContrastColors.DARK_KEY
                            : pressed ? HighContrastColors.LIGHT_PRESSED : HighContrastColors.LIGHT_KEY
                    : isDark ? pressed ? StandardColors.DARK_PRESSED : StandardColors.DARK_KEY
                            : pressed ? StandardColors.LIGHT_PRESSED : StandardColors.LIGHT_KEY, shape);
            ColumnMeasurePolicy policy = ColumnPolicies.columnPolicy(KeyLayouts.CENTER, NodeKeys.CENTER_HORIZONTALLY, composer, 54);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap localMap = composer.currentLocalMap();
            UiModifier materialized = ModifierHelper.materialize(composer, keyModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(UiLayoutNode.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            NodeSetters.set(NodeKeys.SET_MEASURE_POLICY, composer, policy);
            NodeSetters.set(NodeKeys.SET_LOCAL_MAP, composer, localMap);
            Integer boxedKeyHash = keyHash;
            NodeSetters.set(NodeKeys.SET_KEY_HASH, composer, boxedKeyHash);
            NodeSetters.commitKeyHash(composer);
            NodeSetters.set(NodeKeys.SET_MODIFIER, composer, materialized);
            IconHelper.icon(PainterHelper.painterResource(org.lorvito.lorvito.R.drawable.key_return, composer), null,
                    SizeHelper.size(EmptyModifier.INSTANCE, 20.0F),
                    ((Boolean) darkMode.getValue()).booleanValue() ? ColorSize.WHITE : ColorSize.BLACK, composer, 432, 0);
            TextHelper.text(ResourceHelper.stringResource(org.lorvito.lorvito.R.string.editing_panel_key_return, composer), null,
                    ((Boolean) darkMode.getValue()).booleanValue() ? ColorSize.WHITE : ColorSize.BLACK,
                    TextStyles.lineHeightStyle(ResourceHelper.sp(5), ResourceHelper.sp(11), 4), ResourceHelper.sp(11),
                    null, null, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 24576, 24960, 241634);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeRecord scope = composer.endRestartGroup();
        if (scope != null) {
            ModifierAction restart = new ModifierAction((byte) 16);
            restart.modifier = modifier;
            scope.updateBlock = restart;
        }
    }

    /**
     * Clickable area that fills its slot and draws nothing. Its click action carries target,
     * service and view.
     */
    public static final void KeyGroupSpacer(KeyGroupTarget target, UiModifier modifier, UiComposer composer, int changed) {
        composer.startRestartGroup(989922524);
        int dirty = changed | (composer.changed(modifier) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Object rememberedInteraction = composer.rememberedValue();
            CoroutineContextKey empty = ComposerConstants.EMPTY;
            if (rememberedInteraction == empty) {
                rememberedInteraction = InteractionSources.create();
                composer.updateRememberedValue(rememberedInteraction);
            }
            InteractionState interaction = (InteractionState) rememberedInteraction;
            View view = (View) composer.consume(CompositionLocals.LOCAL_VIEW);
            LorvitoInputMethodService service = (LorvitoInputMethodService) composer.consume(CompositionLocals.LOCAL_SERVICE);
            boolean actionChanged = composer.changedInstance(service) | composer.changedInstance(view);
            Object onClick = composer.rememberedValue();
            if (actionChanged || onClick == empty) {
                SymbolClickAction action = new SymbolClickAction((byte) 5);
                onClick = action;
                action.target = target;
                action.service = service;
                action.view = view;
                composer.updateRememberedValue(onClick);
            }
            UiModifier keyModifier = ClickHelper.clickable(modifier, interaction, null, false, null, (ActionCallback) onClick, 28).then(SizeHelper.FILL_SIZE);
            BoxMeasurePolicy policy = BoxPolicies.boxPolicy(NodeKeys.TOP_START, false);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap localMap = composer.currentLocalMap();
            UiModifier materialized = ModifierHelper.materialize(composer, keyModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(UiLayoutNode.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            NodeSetters.set(NodeKeys.SET_MEASURE_POLICY, composer, policy);
            NodeSetters.set(NodeKeys.SET_LOCAL_MAP, composer, localMap);
            Integer boxedKeyHash = keyHash;
            NodeSetters.set(NodeKeys.SET_KEY_HASH, composer, boxedKeyHash);
            NodeSetters.commitKeyHash(composer);
            NodeSetters.set(NodeKeys.SET_MODIFIER, composer, materialized);
            int mutedColor = ColorSize.MUTED;
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeRecord scope = composer.endRestartGroup();
        if (scope != null) {
            KeyAction restart = new KeyAction((byte) 10);
            restart.key = target;
            restart.modifier = modifier;
            scope.updateBlock = restart;
        }
    }

    /**
     * A Java null is replaced by KeyLayouts.NULL_VALUE, so the flow's value is never null.
     */
    public static final StateFlowValue createStateFlow(Object initial) {
        return new StateFlowValue(initial == null ? KeyLayouts.NULL_VALUE : initial);
    }

    /**
     * Key showing the label mapped to key in KeyLabelRef.LABELS, or "ABC" when there is no entry.
     * The pointer handler sets the pressed state, which shrinks the padding from 3 to 1.
     */
    public static final void KeyLabelText(KeyLabelRef key, UiModifier modifier, UiComposer composer, int changed) {
        composer.startRestartGroup(-1125455270);
        int dirty = changed | (composer.changed(modifier) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            View view = (View) composer.consume(CompositionLocals.LOCAL_VIEW);
            LorvitoInputMethodService service = (LorvitoInputMethodService) composer.consume(CompositionLocals.LOCAL_SERVICE);
            FlowState2 darkMode = StateHelper2.collectAsState(service.isDarkMode(), composer);
            FlowState2 highContrast = StateHelper2.collectAsState(service.isHighContrast(), composer);
            Object rememberedPressed = composer.rememberedValue();
            CoroutineContextKey empty = ComposerConstants.EMPTY;
            if (rememberedPressed == empty) {
                rememberedPressed = NodeSetters.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedPressed);
            }
            FlowState pressed = (FlowState) rememberedPressed;
            RoundedCorner shape = ShapeHelper.rounded(10.0F);
            boolean handlerChanged = composer.changedInstance(service) | composer.changedInstance(view);
            Object touchHandler = composer.rememberedValue();
            if (handlerChanged || touchHandler == empty) {
                TouchAction action = new TouchAction((byte) 0);
                touchHandler = action;
                action.service = service;
                action.view = view;
                action.key = key;
                action.pressedState = pressed;
                composer.updateRememberedValue(touchHandler);
            }
            PointerInputEventHandler handler = (PointerInputEventHandler) touchHandler;
            UiModifier keyModifier = KeyWidgets.background(BorderHelper.border(KeyLayouts.padding(PointerHelper.pointerInput(modifier, UnitValue.INSTANCE, handler).then(SizeHelper.FILL_SIZE),
                    ((Boolean) pressed.getValue()).booleanValue() ? 1.0F : 3.0F), 1.0F,
                    NodeSetters.keyBorderColor((Boolean) darkMode.getValue(), (Boolean) highContrast.getValue()), shape),
                    NodeSetters.keyBackgroundColor((Boolean) darkMode.getValue(), (Boolean) highContrast.getValue(), false, (Boolean) pressed.getValue()), shape);
            BoxMeasurePolicy policy = BoxPolicies.boxPolicy(NodeKeys.CENTER, false);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap localMap = composer.currentLocalMap();
            UiModifier materialized = ModifierHelper.materialize(composer, keyModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(UiLayoutNode.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            NodeSetters.set(NodeKeys.SET_MEASURE_POLICY, composer, policy);
            NodeSetters.set(NodeKeys.SET_LOCAL_MAP, composer, localMap);
            Integer boxedKeyHash = keyHash;
            NodeSetters.set(NodeKeys.SET_KEY_HASH, composer, boxedKeyHash);
            NodeSetters.commitKeyHash(composer);
            NodeSetters.set(NodeKeys.SET_MODIFIER, composer, materialized);
            String label = (String) KeyLabelRef.LABELS.get(key);
            TextHelper.text(label == null ? "ABC" : label, null,
                    ((Boolean) darkMode.getValue()).booleanValue() ? ColorSize.WHITE : ColorSize.BLACK, null, ResourceHelper.sp(16),
                    null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeRecord scope = composer.endRestartGroup();
        if (scope != null) {
            KeyAction restart = new KeyAction((byte) 20);
            restart.key = key;
            restart.modifier = modifier;
            scope.updateBlock = restart;
        }
    }

    /**
     * Ten keys of equal weight: KEY_1 to KEY_9, then KEY_0, each a tenth of the row. Only KEY_0 is
     * expandable, offering its own text plus one extra symbol.
     */
    public static final void ToneKeyRow(float height, UiComposer composer, int changed) {
        composer.startRestartGroup(1483288439);
        int dirty = (composer.changedFloat(height) ? 4 : 2) | changed;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            EmptyModifier base = EmptyModifier.INSTANCE;
            UiModifier rowModifier = SizeHelper.height(base, height).then(SizeHelper.FILL_WIDTH);
            RowMeasurePolicy policy = RowPolicies.rowPolicy(KeyLayouts.START, NodeKeys.TOP, composer, 0);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap localMap = composer.currentLocalMap();
            UiModifier materialized = ModifierHelper.materialize(composer, rowModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(UiLayoutNode.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            NodeSetters.set(NodeKeys.SET_MEASURE_POLICY, composer, policy);
            NodeSetters.set(NodeKeys.SET_LOCAL_MAP, composer, localMap);
            Integer boxedKeyHash = keyHash;
            NodeSetters.set(NodeKeys.SET_KEY_HASH, composer, boxedKeyHash);
            NodeSetters.commitKeyHash(composer);
            NodeSetters.set(NodeKeys.SET_MODIFIER, composer, materialized);
            ToneKind firstTone = ToneKind.KEY_1;
            RowScopeImpl row = RowScopeImpl.INSTANCE;
            KeyWidgets.ToneKey(firstTone, row.weight(base, 1.0F), NodeKeys.TONE_ALIGN, composer, 384, 0);
            KeyWidgets.ToneKey(ToneKind.KEY_2, row.weight(base, 1.0F), null, composer, 0, 4);
            KeyWidgets.ToneKey(ToneKind.KEY_3, row.weight(base, 1.0F), null, composer, 0, 4);
            KeyWidgets.ToneKey(ToneKind.KEY_4, row.weight(base, 1.0F), null, composer, 0, 4);
            KeyWidgets.ToneKey(ToneKind.KEY_5, row.weight(base, 1.0F), null, composer, 0, 4);
            KeyWidgets.ToneKey(ToneKind.KEY_6, row.weight(base, 1.0F), null, composer, 0, 4);
            KeyWidgets.ToneKey(ToneKind.KEY_7, row.weight(base, 1.0F), null, composer, 0, 4);
            KeyWidgets.ToneKey(ToneKind.KEY_8, row.weight(base, 1.0F), null, composer, 0, 4);
            KeyWidgets.ToneKey(ToneKind.KEY_9, row.weight(base, 1.0F), null, composer, 0, 4);
            ShapeKind side = ShapeKind.Right;
            ToneKind lastTone = ToneKind.KEY_0;
            KeyElement[] elements = new KeyElement[2];
            String text = lastTone.text;
            KeyElement primary = new KeyElement(text, null, null, 6);
            elements[0] = new KeyElement(text, null, null, 6);
            elements[1] = new KeyElement("\u00b0", null, null, 6);
            List members = DelayHelper.listOf(elements);
            KeyGroup group = new KeyGroup();
            group.primary = primary;
            group.members = members;
            KeyComposables.ExpandableKey(side, lastTone, group, row.weight(base, 1.0F), composer, 518, 0);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeRecord scope = composer.endRestartGroup();
        if (scope != null) {
            FloatRestartLambda restart = new FloatRestartLambda((byte) 11);
            restart.height = height;
            scope.updateBlock = restart;
        }
    }

    /**
     * Candidate strip: a full-width box of fixed height. It holds a row (the scrolling candidates
     * plus a 140-wide empty box) and a 1-unit divider along the bottom.
     */
    public static final void CandidateBar(float height, UiComposer composer, int changed) {
        composer.startRestartGroup(-1561686437);
        int dirty = changed | (composer.changedFloat(height) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            View view = (View) composer.consume(CompositionLocals.LOCAL_VIEW);
            LorvitoInputMethodService service = (LorvitoInputMethodService) composer.consume(CompositionLocals.LOCAL_SERVICE);
            FlowState candidates = StateHelper2.collectAsState(service.candidateState(), composer);
            FlowState2 darkMode = StateHelper2.collectAsState(service.isDarkMode(), composer);
            FlowState2 highContrast = StateHelper2.collectAsState(service.isHighContrast(), composer);
            FlowState2 bottomInset = StateHelper2.collectAsState(service.bottomInset(), composer);
            ListState listState = ListStates.remember(composer);
            FlowState resetTrigger = StateHelper2.collectAsState(service.resetTrigger(), composer);
            FlowState2 version = StateHelper2.collectAsState(service.candidateVersion(), composer);
            FlowState2 scrollIndex = StateHelper2.collectAsState(service.scrollIndex(), composer);
            Long versionKey = ((Number) version.getValue()).longValue();
            boolean listChanged = composer.changed(listState);
            Object resetEffect = composer.rememberedValue();
            CoroutineContextKey empty = ComposerConstants.EMPTY;
            if (listChanged || resetEffect == empty) {
                resetEffect = new ScrollResetEffect(listState, null, (byte) 2);
                composer.updateRememberedValue(resetEffect);
            }
            // Keyed on the candidate version, so the effect restarts each time the version value
            // changes.
            PanelGuides.launchedEffect((Invokable) resetEffect, composer, versionKey);
            Integer indexKey = ((Number) scrollIndex.getValue()).intValue();
            boolean indexChanged = composer.changed(scrollIndex) | composer.changed(resetTrigger) | composer.changed(listState);
            Object scrollEffect = composer.rememberedValue();
            if (indexChanged || scrollEffect == empty) {
                scrollEffect = new ScrollToEffect(listState, scrollIndex, resetTrigger, null, (byte) 12);
                composer.updateRememberedValue(scrollEffect);
            }
            // Keyed on the scroll index. The effect object itself is rebuilt when the index, the
            // reset trigger or the list state object changes.
            PanelGuides.launchedEffect((Invokable) scrollEffect, composer, indexKey);
            long background = ((Boolean) highContrast.getValue()).booleanValue()
                    ? ((Boolean) darkMode.getValue()).booleanValue() ? HighContrastColors.DARK_BACKGROUND : HighContrastColors.LIGHT_BACKGROUND
                    : ((Boolean) darkMode.getValue()).booleanValue() ? StandardColors.DARK_BACKGROUND : StandardColors.LIGHT_BACKGROUND;
            BackgroundShape rectangle = KeyLayouts.RECTANGLE;
            EmptyModifier base = EmptyModifier.INSTANCE;
            // The background comes first in the chain, so it also covers the window padding and
            // the bottom inset.
            UiModifier barModifier = SizeHelper.height(KeyLayouts.paddingOf(ModifierHelper.windowPadding(KeyWidgets.background(base, background, rectangle)),
                    0.0F, 0.0F, 0.0F, ((BottomInset) bottomInset.getValue()).value(), 7), height).then(SizeHelper.FILL_WIDTH);
            BoxMeasurePolicy boxPolicy = BoxPolicies.boxPolicy(NodeKeys.BOTTOM_CENTER, false);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap localMap = composer.currentLocalMap();
            UiModifier materialized = ModifierHelper.materialize(composer, barModifier);
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeFactory factory = UiLayoutNode.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = NodeKeys.SET_MEASURE_POLICY;
            NodeSetters.set(setPolicy, composer, boxPolicy);
            NodeSetter setLocalMap = NodeKeys.SET_LOCAL_MAP;
            NodeSetters.set(setLocalMap, composer, localMap);
            Integer boxedKeyHash = keyHash;
            NodeSetter setKeyHash = NodeKeys.SET_KEY_HASH;
            NodeSetters.set(setKeyHash, composer, boxedKeyHash);
            NodeSetters.commitKeyHash(composer);
            NodeSetter setModifier = NodeKeys.SET_MODIFIER;
            NodeSetters.set(setModifier, composer, materialized);
            FillModifier fillSize = SizeHelper.FILL_SIZE;
            VerticalAlignment centerVertically = NodeKeys.CENTER_VERTICALLY;
            RowMeasurePolicy rowPolicy = RowPolicies.rowPolicy(KeyLayouts.START, centerVertically, composer, 48);
            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap rowLocalMap = composer.currentLocalMap();
            UiModifier rowModifier = ModifierHelper.materialize(composer, fillSize);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetters.set(setPolicy, composer, rowPolicy);
            NodeSetters.set(setLocalMap, composer, rowLocalMap);
            CompositeKeyHelper.setKeyHash(rowKeyHash, composer, setKeyHash, composer);
            NodeSetters.set(setModifier, composer, rowModifier);
            UiModifier fillHeight = SizeHelper.FILL_HEIGHT;
            UiModifier listModifier = fillHeight.then(new WeightModifier(1.0F, true));
            PaddingValuesRef contentPadding = KeyLayouts.paddingValues(0.0F);
            // The lazy row content is rebuilt when any state or instance it captures changes.
            boolean contentChanged = composer.changed(resetTrigger) | composer.changed(version) | composer.changed(candidates)
                    | composer.changed(darkMode) | composer.changedInstance(service) | composer.changedInstance(view);
            Object content = composer.rememberedValue();
            if (contentChanged || content == empty) {
                CandidateListContent listContent = new CandidateListContent((byte) 1);
                content = listContent;
                listContent.resetState = resetTrigger;
                listContent.versionState = version;
                listContent.service = service;
                listContent.view = view;
                listContent.candidateState = candidates;
                listContent.darkModeState = darkMode;
                composer.updateRememberedValue(content);
            }
            LazyLists.lazyRow(listModifier, listState, null, contentPadding, centerVertically, null, false, null, (Callback) content, composer, 221184);
            BoxPolicies.emptyBox(SizeHelper.width(base, 140.0F).then(fillHeight), composer, 6);
            // Closes the row node, so the divider that follows is a child of the outer box,
            // aligned to its bottom.
            composer.end(true);
            PanelGuides.divider(KeyComposables.align(base, NodeKeys.BOTTOM), 1.0F,
                    ((Boolean) highContrast.getValue()).booleanValue()
                            ? ((Boolean) darkMode.getValue()).booleanValue() ? HighContrastColors.DARK_KEY : HighContrastColors.LIGHT_KEY
                            : ((Boolean) darkMode.getValue()).booleanValue() ? StandardColors.DARK_KEY : StandardColors.LIGHT_KEY,
                    composer, 48, 0);
            ModifierHelper.finishLayout(0, composer);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeRecord scope = composer.endRestartGroup();
        if (scope != null) {
            FloatRestartLambda restart = new FloatRestartLambda((byte) 13);
            restart.height = height;
            scope.updateBlock = restart;
        }
    }

    /**
     * Rounded grid of symbols. The DedicatedNumbers form always uses NUMBERS, whatever the custom
     * setting. Otherwise the custom list is used when enabled, and DEFAULT when not.
     */
    public static final void CandidateList(float height, UiModifier modifier, UiComposer composer, int changed) {
        composer.startRestartGroup(-1680689742);
        int dirty = changed | (composer.changedFloat(height) ? 4 : 2) | (composer.changed(modifier) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            View view = (View) composer.consume(CompositionLocals.LOCAL_VIEW);
            LorvitoInputMethodService service = (LorvitoInputMethodService) composer.consume(CompositionLocals.LOCAL_SERVICE);
            FlowState2 customSymbols = StateHelper2.collectAsState(service.customSymbols(), composer);
            FlowState version = StateHelper2.collectAsState(service.candidateVersion(), composer);
            FlowState2 keyboardForm = StateHelper2.collectAsState(service.keyboardForm(), composer);
            FlowState usesCustom = StateHelper2.collectAsState(service.usesCustomSymbols(), composer);
            FlowState darkMode = StateHelper2.collectAsState(service.isDarkMode(), composer);
            FlowState2 highContrast = StateHelper2.collectAsState(service.isHighContrast(), composer);
            Object rememberedPressed = composer.rememberedValue();
            CoroutineContextKey empty = ComposerConstants.EMPTY;
            if (rememberedPressed == empty) {
                rememberedPressed = NodeSetters.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedPressed);
            }
            FlowState pressed = (FlowState) rememberedPressed;
            Object rememberedPressedIndex = composer.rememberedValue();
            if (rememberedPressedIndex == empty) {
                // The pressed index starts at -1 and the scroll index at 0.
                rememberedPressedIndex = new RetryCounter(-1);
                composer.updateRememberedValue(rememberedPressedIndex);
            }
            RetryCounter pressedIndex = (RetryCounter) rememberedPressedIndex;
            Object rememberedScrollIndex = composer.rememberedValue();
            if (rememberedScrollIndex == empty) {
                rememberedScrollIndex = new RetryCounter(0);
                composer.updateRememberedValue(rememberedScrollIndex);
            }
            RetryCounter scrollIndex = (RetryCounter) rememberedScrollIndex;
            ListState listState = ListStates.remember(composer);
            Integer scrollKey = scrollIndex.intValue();
            boolean listChanged = composer.changed(listState);
            Object resetEffect = composer.rememberedValue();
            if (listChanged || resetEffect == empty) {
                resetEffect = new ScrollResetEffect(listState, null, (byte) 3);
                composer.updateRememberedValue(resetEffect);
            }
            PanelGuides.launchedEffect((Invokable) resetEffect, composer, scrollKey);
            KeyboardPanel form = (KeyboardPanel) keyboardForm.getValue();
            List symbols;
            if (form == KeyboardPanel.DedicatedNumbers) {
                symbols = SymbolLists.NUMBERS;
            } else if ((Boolean) usesCustom.getValue()) {
                symbols = (List) customSymbols.getValue();
            } else {
                symbols = SymbolLists.DEFAULT;
            }
            UiModifier padded = KeyLayouts.padding(modifier, 3.0F);
            boolean darkModeValue = (Boolean) darkMode.getValue();
            UiModifier bordered = BorderHelper.border(padded, 1.0F,
                    ((Boolean) highContrast.getValue()).booleanValue() ? darkModeValue ? ColorSize.WHITE : ColorSize.BLACK : ColorSize.CLEAR,
                    ShapeHelper.rounded(10.0F));
            boolean isDark = (Boolean) darkMode.getValue();
            // Clipping to the same rounded shape keeps grid items inside the corners.
            UiModifier gridModifier = DelayHelper.clip(KeyWidgets.background(bordered,
                    ((Boolean) highContrast.getValue()).booleanValue() ? isDark ? HighContrastColors.DARK_KEY : HighContrastColors.LIGHT_KEY
                    : isDark ? StandardColors.DARK_KEY : StandardColors.LIGHT_KEY, ShapeHelper.rounded(10.0F)), ShapeHelper.rounded(10.0F)).then(SizeHelper.FILL_SIZE);
            // (dirty & 0xe) == 4 and (dirty & 0x70) == 32 mean height or modifier changed. The
            // grid content captures both, so it is rebuilt as well.
            boolean contentChanged = composer.changedInstance(symbols) | composer.changed(version) | composer.changedInstance(service)
                    | composer.changedInstance(view) | composer.changed(usesCustom) | (dirty & 0xe) == 4 | composer.changed(darkMode)
                    | (dirty & 0x70) == 32;
            Object content = composer.rememberedValue();
            if (contentChanged || content == empty) {
                SymbolGridContent gridContent = new SymbolGridContent();
                content = gridContent;
                gridContent.symbols = symbols;
                gridContent.versionState = version;
                gridContent.service = service;
                gridContent.view = view;
                gridContent.customState = usesCustom;
                gridContent.height = height;
                gridContent.modifier = modifier;
                gridContent.pressedState = pressed;
                gridContent.pressedIndex = pressedIndex;
                gridContent.scrollIndex = scrollIndex;
                gridContent.darkModeState = darkMode;
                composer.updateRememberedValue(content);
            }
            LazyLists.lazyGrid(gridModifier, listState, null, null, null, null, false, null, (Callback) content, composer, 0, 508);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeRecord scope = composer.endRestartGroup();
        if (scope != null) {
            FloatModifierAction restart = new FloatModifierAction((byte) 2);
            restart.height = height;
            restart.modifier = modifier;
            scope.updateBlock = restart;
        }
    }

    /**
     * Neutral grey of CIE lightness lstar as opaque ARGB. Example: L* 50 gives fy = 0.569 and fy^3
     * = 0.1842, so XYZ = (17.51, 18.42, 20.06). Each sRGB row then gives about 18.42, which
     * encodes to 119, giving 0xFF777777.
     */
    public static int lstarToArgb(double lstar) {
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
        double x = xzRatio * whitePoint[0];
        double y = yRatio * whitePoint[1];
        double z = xzRatio * whitePoint[2];
        double[][] matrix = XYZ_TO_SRGB_MATRIX;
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
     * Registers name for element index in names, and throws ValidationException when the name is
     * already taken. The message names both elements, calling them "enum value" for enum
     * descriptors and "property" otherwise. names keeps insertion order.
     */
    public static final void checkDuplicateName(LinkedHashMap names, TypeDescriptor descriptor, String name, int index) {
        String kind;
        if (ClickHelper.areEqual(descriptor.kind(), SerialKinds.ENUM)) {
            kind = "enum value";
        } else {
            kind = "property";
        }
        if (names.containsKey(name)) {
            String message = "The suggested name '" + name + "' for " + kind + " " + descriptor.elementName(index)
                    + " is already one of the names for " + kind + " "
                    + descriptor.elementName(((Number) MapUtils.getValue(names, name)).intValue()) + " in " + descriptor;
            throw new ValidationException(ErrorMessages.format(-1, message, null, null, null), null);
        }
        names.put(name, index);
    }

    /**
     * Encodes a linear channel on the 0..100 scale to 8 bits with the sRGB curve, rounding and
     * then clamping to 0..255. 100 gives 255. 0.2 gives 0.002 * 12.92 * 255 = 6.6, so 7. Negative
     * or over-range input is clamped, not wrapped.
     */
    public static int linearToSrgbChannel(double linear) {
        double normalized = linear / 100.0;
        int channel = (int) Math.round((normalized <= 0.0031308 ? normalized * 12.92
                : Math.pow(normalized, 0.4166666666666667) * 1.055 - 0.055) * 255.0);
        if (channel < 0) {
            return 0;
        }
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
        int rowStart = row << 2;
        float first = left[rowStart] * right[column];
        float second = left[rowStart + 1] * right[4 + column] + first;
        float third = left[rowStart + 2] * right[8 + column] + second;
        return left[rowStart + 3] * right[12 + column] + third;
    }

    /**
     * Walks the segment chain from start and returns the first segment whose id is at least id and
     * that is not removed. Successors that do not exist yet are created on the way. Returns
     * CLOSED_SENTINEL once the chain is closed, which is why the result type is Object. Never
     * returns null.
     */
    public static final Object findSegment(Segment start, long id, Invokable createNext) {
        while (true) {
            Segment current = start;
            while (true) {
                if (current.id >= id && !current.isRemoved()) {
                    return current;
                }
                Unsafe unsafe = UnsafeHolder.UNSAFE;
                long nextOffset = SegmentBase.NEXT_OFFSET;
                // Volatile read, so a successor linked by another thread through the
                // compare-and-swap below is seen here.
                Object next = unsafe.getObjectVolatile(current, nextOffset);
                Sentinel closed = CLOSED_SENTINEL;
                // Identity comparison: only this exact instance marks a closed chain.
                if (next == closed) {
                    return closed;
                }
                start = (Segment) (SegmentBase) next;
                // A successor exists, so the inner loop restarts from it.
                if (start != null) {
                    break;
                }
                // There is no successor yet, so one is built with the next id. Example: current.id
                // 7 gives 8.
                Segment created = (Segment) createNext.invoke(current.id + 1L, current);
                // Only one thread can link a successor. A thread that loses keeps current and
                // loops again, then reads the winning segment as next. Its own created segment is
                // not used.
                if (unsafe.compareAndSwapObject(current, nextOffset, null, created)) {
                    // current may have been marked removed while it was still the tail. Now that
                    // it has a successor, remove() is called again so it can be unlinked.
                    if (current.isRemoved()) {
                        current.remove();
                    }
                    current = created;
                }
            }
        }
    }

    /**
     * When enabled, appends a FocusModifier bound to interaction; otherwise appends
     * EmptyModifier.INSTANCE. modifier's own chain stays in front either way.
     */
    public static final UiModifier applyOptionalModifier(UiModifier modifier, boolean enabled, InteractionState interaction) {
        UiModifier extra;
        if (enabled) {
            FocusModifier focus = new FocusModifier();
            extra = focus;
            focus.interactionState = interaction;
        } else {
            extra = EmptyModifier.INSTANCE;
        }
        return modifier.then(extra);
    }

    /**
     * Maps semantics node ids to the visible part of their touch bounds, leaving out parts hidden
     * by nodes visited earlier that block. The root is stored under key -1. Returns EMPTY when the
     * root layout node is not both attached and placed. The trace section is closed on every exit,
     * exceptions included.
     */
    public static final SemanticsChildren getAllUncoveredSemanticsNodesToIntObjectMap(SemanticsOwner owner, Callback skip) {
        Trace.beginSection("getAllUncoveredSemanticsNodesToIntObjectMap");
        SemanticsChildren emptyResult;
        try {
            SemanticsNode root = owner.unmergedRoot();
            UiLayoutNode rootLayout = root.layoutNode;
            if (rootLayout.isAttached() && rootLayout.isPlaced()) {
                Rect2 rootBounds = root.boundsInRoot();
                SemanticsChildren result = new SemanticsChildren(48);
                RegionHolder uncovered = RegionHelper.obtain();
                // The uncovered region starts as the whole root bounds and shrinks as blocking
                // nodes are subtracted.
                uncovered.setRect(Sinks.toPixelRect(rootBounds));
                addUncoveredNodesWithClip(skip, result, RegionHelper.obtain(), uncovered, root, root);
                return result;
            }
            emptyResult = EmptyMaps.EMPTY;
        } finally {
            Trace.endSection();
        }
        return emptyResult;
    }

    /**
     * Records node with the part of its bounds still uncovered, then visits its children, and
     * finally subtracts its own rectangle when hasBlockingDescendant is true. nodeRegion is
     * scratch space that is overwritten at every level.
     */
    public static final void addUncoveredNodes(Callback skip, SemanticsChildren result, RegionHolder nodeRegion,
            RegionHolder uncoveredRegion, SemanticsNode root, SemanticsNode node) {
        Region region = (Region) nodeRegion.region;
        Region uncovered = (Region) uncoveredRegion.region;
        UiLayoutNode layoutNode = node.layoutNode;
        if (layoutNode.isAttached() && layoutNode.isPlaced() && !uncovered.isEmpty()) {
            Rect2 bounds = node.touchBoundsInRoot();
            // Empty touch bounds fall back to the outer semantics bounds. When there are no outer
            // semantics, the inner coordinator's bounding box in root coordinates is used.
            if (bounds.isEmpty()) {
                PlaceableData outer = node.outerSemantics();
                if (outer == null) {
                    CoordinatesRef inner = layoutNode.nodeChain.innerCoordinator;
                    bounds = Sinks.findRoot(inner).localBoundingBoxOf(inner, false);
                } else {
                    ModifierNodeRef outerNode = ((ModifierNodeRef) outer).node;
                    SemanticsConfig config = node.config;
                    SemanticsEntry onClickKey = LayoutKeys.ON_CLICK;
                    Object onClick = config.props.get(onClickKey);
                    bounds = ResourceHelper.boundsOf(outerNode, onClick != null, false);
                }
            }
            // rect is held in a local because the recursive calls below overwrite nodeRegion, and
            // the subtraction afterwards needs this node's own rectangle.
            PixelRect rect = Sinks.toPixelRect(bounds);
            nodeRegion.setRect(rect);
            // op returns false when the intersection is empty. A fully covered node is then
            // skipped along with its whole subtree.
            if (region.op(uncovered, Region.Op.INTERSECT)) {
                int nodeId = node.id;
                int key = nodeId == root.id ? -1 : nodeId;
                Rect clipped = region.getBounds();
                int left = clipped.left;
                int top = clipped.top;
                int right = clipped.right;
                int bottom = clipped.bottom;
                PixelRect visible = new PixelRect(left, top, right, bottom);
                result.put(key, new SemanticsNodeWithBounds(node, visible));
                List children = SemanticsNode.childrenOf(4, node);
                // Children are visited from last to first, so later siblings claim their area
                // before the earlier siblings they are drawn over.
                for (int index = children.size() - 1; -1 < index; index--) {
                    if (!(Boolean) skip.invoke(children.get(index))) {
                        addUncoveredNodes(skip, result, nodeRegion, uncoveredRegion, root, (SemanticsNode) children.get(index));
                    }
                }
                // The subtraction comes after the children, so a node never hides its own
                // descendants, only nodes visited after it.
                if (hasBlockingDescendant(node)) {
                    uncovered.op(rect.left, rect.top, rect.right, rect.bottom, Region.Op.DIFFERENCE);
                    return;
                }
            }
        } else if (node.isFake()) {
            // A node that is not attached and placed, or that is reached when nothing is
            // uncovered, is still recorded if it is fake. It gets its parent's bounds.
            addSemanticsNode(result, root, node);
        }
    }

    /**
     * Records node under its id, or -1 for the root, with its parent's bounds in root coordinates.
     * When there is no parent, or the parent's layout node is null or detached, the fixed 10x10
     * FALLBACK_RECT at the origin is used.
     */
    public static final void addSemanticsNode(SemanticsChildren result, SemanticsNode root, SemanticsNode node) {
        SemanticsNode parent = node.parent();
        UiLayoutNode parentLayout;
        Rect2 bounds;
        if (parent != null && (parentLayout = parent.layoutNode) != null && parentLayout.isAttached()) {
            bounds = parent.boundsInRoot();
        } else {
            bounds = FALLBACK_RECT;
        }
        int nodeId = node.id;
        result.put(nodeId == root.id ? -1 : nodeId, new SemanticsNodeWithBounds(node, Sinks.toPixelRect(bounds)));
    }

    /**
     * The same walk as addUncoveredNodes, with two differences. The root is processed even when
     * nothing is uncovered. A merging node that extends outside its nearest scrollable ancestor
     * has its children matched against its own bounds.
     */
    public static final void addUncoveredNodesWithClip(Callback skip, SemanticsChildren result, RegionHolder nodeRegion,
            RegionHolder uncoveredRegion, SemanticsNode root, SemanticsNode node) {
        int rootId = root.id;
        Region region = (Region) nodeRegion.region;
        Region uncovered = (Region) uncoveredRegion.region;
        UiLayoutNode layoutNode = node.layoutNode;
        SemanticsConfig config = node.config;
        int nodeId = node.id;
        int notPlaced = layoutNode.isAttached() && layoutNode.isPlaced() ? 0 : 1;
        // Unplaced nodes continue only if they are fake.
        if ((!uncovered.isEmpty() || nodeId == rootId) && (notPlaced == 0 || node.isFake())) {
            PixelRect rect = Sinks.toPixelRect(node.touchBoundsInRoot());
            nodeRegion.setRect(rect);
            // The root is stored under -1. From here on, nodeId is the result key, not the node's
            // id.
            if (nodeId == rootId) {
                nodeId = -1;
            }
            if (region.op(uncovered, Region.Op.INTERSECT)) {
                Rect clipped = region.getBounds();
                int left = clipped.left;
                int top = clipped.top;
                int right = clipped.right;
                int bottom = clipped.bottom;
                PixelRect visible = new PixelRect(left, top, right, bottom);
                result.put(nodeId, new SemanticsNodeWithBounds(node, visible));
                List children = SemanticsNode.childrenOf(4, node);
                children: {
                    if (config.mergeDescendants) {
                        // Find the nearest scrollable ancestor.
                        SemanticsNode scrollParent = node.parent();
                        while (scrollParent != null) {
                            SetHolder props = scrollParent.config.props;
                            if (props.containsKey(SemanticsKeys.HORIZONTAL_SCROLL) || props.containsKey(SemanticsKeys.VERTICAL_SCROLL)) {
                                break;
                            }
                            scrollParent = scrollParent.parent();
                        }
                        boolean clippedByParent;
                        // clippedByParent stays false when there is no scrollable ancestor, or
                        // when either coordinator is absent or its tail is detached.
                        if (scrollParent != null) {
                            NodeCoordinator ownCoordinator = node.coordinator();
                            if (ownCoordinator != null && !ownCoordinator.tail().attached) {
                                ownCoordinator = null;
                            }
                            NodeCoordinator parentCoordinator = scrollParent.coordinator();
                            if (parentCoordinator != null && !parentCoordinator.tail().attached) {
                                parentCoordinator = null;
                            }
                            if (ownCoordinator != null && parentCoordinator != null) {
                                Rect2 boundsInParent = parentCoordinator.localBoundingBoxOf(ownCoordinator, false);
                                // The node's bounds in the scroll parent's coordinates are
                                // compared with their intersection with the parent's own size. Any
                                // difference means part of the node lies outside the parent.
                                clippedByParent = !boundsInParent.equals(boundsInParent.intersect(LazyLists.rectOf(0L, PressHelper.toSize(parentCoordinator.size))));
                            } else {
                                clippedByParent = false;
                            }
                        } else {
                            clippedByParent = false;
                        }
                        if (clippedByParent) {
                            // A fresh region holding only this node's bounds. Children are matched
                            // against it instead of the shared uncovered region, so their
                            // subtractions do not reach nodes outside this subtree.
                            RegionHolder clip = RegionHelper.obtain();
                            PlaceableData outer = node.outerSemantics();
                            Rect2 bounds;
                            if (outer == null) {
                                CoordinatesRef inner = layoutNode.nodeChain.innerCoordinator;
                                bounds = Sinks.findRoot(inner).localBoundingBoxOf(inner, false);
                            } else {
                                ModifierNodeRef outerNode = ((ModifierNodeRef) outer).node;
                                SemanticsEntry onClickKey = LayoutKeys.ON_CLICK;
                                Object onClick = config.props.get(onClickKey);
                                bounds = ResourceHelper.boundsOf(outerNode, onClick != null, false);
                            }
                            clip.setRect(Sinks.toPixelRect(bounds));
                            for (int index = children.size() - 1; -1 < index; index--) {
                                if (!(Boolean) skip.invoke(children.get(index))) {
                                    SemanticsNode child = (SemanticsNode) children.get(index);
                                    // Children in this branch go through addUncoveredNodes, so no
                                    // further scroll clipping is applied below this node.
                                    addUncoveredNodes(skip, result, RegionHelper.obtain(), clip, root, child);
                                }
                            }
                            break children;
                        }
                    }
                    for (int index = children.size() - 1; -1 < index; index--) {
                        if (!(Boolean) skip.invoke(children.get(index))) {
                            addUncoveredNodesWithClip(skip, result, nodeRegion, uncoveredRegion, root, (SemanticsNode) children.get(index));
                        }
                    }
                }
                // As in addUncoveredNodes, this subtraction follows the children, so only nodes
                // visited later are hidden.
                if (hasBlockingDescendant(node)) {
                    uncovered.op(rect.left, rect.top, rect.right, rect.bottom, Region.Op.DIFFERENCE);
                    return;
                }
            } else {
                if (node.isFake()) {
                    addSemanticsNode(result, root, node);
                    return;
                }
                // A root whose intersection is empty is still recorded, with the bounds of the
                // empty region, so the root keeps a -1 entry.
                if (nodeId == -1) {
                    Rect clipped = region.getBounds();
                    int left = clipped.left;
                    int top = clipped.top;
                    int right = clipped.right;
                    int bottom = clipped.bottom;
                    PixelRect visible = new PixelRect(left, top, right, bottom);
                    result.put(nodeId, new SemanticsNodeWithBounds(node, visible));
                }
            }
        }
    }

    /**
     * Index of the enum element called name. The declared name is tried first, then the
     * alternative-name map; -3 means neither matched. The alternative map is built by the loader
     * when first needed and cached per descriptor under CACHE_KEY in json.cache.
     */
    public static final int getEnumValueIndex(TypeDescriptor descriptor, Annotated json, String name) {
        ClickHelper.areEqual(descriptor.kind(), EnumKinds.ENUM);
        int index = descriptor.elementIndex(name);
        int unknownIndex = -3;
        if (index != -3) {
            return index;
        }
        PathBuilder cache = json.cache;
        EnumNamesLoader loader = new EnumNamesLoader((byte) 20);
        loader.descriptor = descriptor;
        loader.json = json;
        ConcurrentHashMap cacheMap = (ConcurrentHashMap) cache.nodes;
        Map descriptorCache = (Map) cacheMap.get(descriptor);
        CoroutineContextKey key = CACHE_KEY;
        Object names = null;
        Object cached;
        if (descriptorCache != null) {
            cached = descriptorCache.get(key);
        } else {
            cached = null;
        }
        if (cached != null) {
            names = cached;
        }
        if (names == null) {
            names = loader.invoke();
            Object existing = cacheMap.get(descriptor);
            if (existing == null) {
                // Each descriptor gets its own small map, so other cache keys for the same
                // descriptor can share it.
                existing = new ConcurrentHashMap<>(2);
                cacheMap.put(descriptor, existing);
            }
            ((Map) existing).put(key, names);
        }
        Integer alternativeIndex = (Integer) ((Map) names).get(name);
        return alternativeIndex != null ? alternativeIndex.intValue() : unknownIndex;
    }

    /**
     * True when any annotation on the descriptor is a MarkerAnnotation. An empty list gives false.
     */
    public static final boolean hasMarkerAnnotation(TypeDescriptor descriptor, Annotated json) {
        List annotations = descriptor.getAnnotations();
        if (annotations == null || !annotations.isEmpty()) {
            Iterator iterator = annotations.iterator();
            while (iterator.hasNext()) {
                if ((Annotation) iterator.next() instanceof MarkerAnnotation) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Float counterpart of lstarToArgb. L* below 1 returns opaque black (0xFF000000) and L* above
     * 99 returns opaque white (0xFFFFFFFF), without going through the conversion.
     */
    public static int lstarToArgbFloat(float lstar) {
        if (lstar < 1.0F) {
            return -16777216;
        }
        if (lstar > 99.0F) {
            return -1;
        }
        float fy = (lstar + 16.0F) / 116.0F;
        float yRatio = lstar > 8.0F ? fy * fy * fy : lstar / 903.2963F;
        float xzRatio = fy * fy * fy;
        if (!(xzRatio > 0.008856452F)) {
            // fy * 116 - 16 gives lstar back, so this is the same linear segment as in
            // lstarToArgb: lstar / 903.2963.
            xzRatio = (fy * 116.0F - 16.0F) / 903.2963F;
        }
        float[] whitePoint = D65_WHITE_POINT;
        return ColorMath.argbFromXyz(xzRatio * whitePoint[0], yRatio * whitePoint[1], xzRatio * whitePoint[2]);
    }
}
