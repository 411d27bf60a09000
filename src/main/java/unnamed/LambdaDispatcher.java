/*
 * Routes a two-argument invoke call to one of many small behaviours, selected by the byte kind
 * fixed at construction, each reading its own object from the public captured field. Many branches
 * take a scope and an integer change mask and either render the captured content or skip to the
 * group end. Others hit-test rectangles, size grid lanes, validate a list, select text, or, under
 * a lock, queue changed objects and resume waiting tasks. captured must hold the type the chosen
 * branch casts to before invoke runs, or a ClassCastException follows.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.lorvito.lorvito.MainActivity;

/**
 * A single instance only ever runs the branch its kind names, so its behaviour is fixed once
 * constructed, while captured stays assignable.
 */
public final class LambdaDispatcher implements CapturedStateFunction {

    /**
     * Kinds 0–18, 20–22 and 24–28 have their own branches; every other value, including 19, 23 and
     * negatives, falls to the default branch.
     */
    public final byte kind;

    /**
     * The constructor does not set this, so it stays null until assigned, and most branches
     * dereference it and would then fail with NullPointerException.
     */
    public Object captured;

    public LambdaDispatcher(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        // Arguments are cast per branch; a wrong type, or a null where a boxed Integer, Float or
        // Long is unboxed, throws before the branch does its work.
        switch (this.kind) {
            case 0: {
                StringState textState = (StringState) this.captured;
                CoroutineScopeLike scope = (CoroutineScopeLike) param1;
                int changedMask = (Integer) param2;
                // The low bit of the mask is the first argument, and the second is false only when
                // the low two bits equal 2; mask 2 gives (0, false) and mask 3 gives (1, true).
                // Cases 1, 5, 16 and 26 use the same test.
                if (scope.shouldExecute(changedMask & 1, (changedMask & 3) != 2)) {
                    String currentText = (String) textState.getValue();
                    Config config = (Config) scope.consume(ThemeHolder.typographyKey);
                    // Draws the state's current string with the body style of the typography
                    // config consumed from the scope; all other arguments are nulls, zeros and the
                    // trailing flag constant.
                    TextComponent.draw(currentText, null, config.styles.body, null, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, scope, 0, 0, 262138);
                } else {
                    // The skip path returns the same unit value, so callers cannot tell a skip
                    // from a render by the result.
                    scope.skipToGroupEnd();
                }
                return KotlinUnit.INSTANCE;
            }
            case 1: {
                ContentBlock content = (ContentBlock) this.captured;
                CoroutineScopeLike scope = (CoroutineScopeLike) param1;
                int changedMask = (Integer) param2;
                if (scope.shouldExecute(changedMask & 1, (changedMask & 3) != 2)) {
                    content.render(0, scope);
                } else {
                    scope.skipToGroupEnd();
                }
                return KotlinUnit.INSTANCE;
            }
            case 2: {
                ScrollTarget target = (ScrollTarget) this.captured;
                float x = (Float) param1;
                float y = (Float) param2;
                // Launches a MoveTask for the two coordinates in the target's coroutine scope and
                // returns TRUE at once, without waiting for the task.
                DurationUtil.launch(target.coroutineScope(), null, new MoveTask(target, x, y, null), 3);
                return Boolean.TRUE;
            }
            case 3: {
                FontWeightKind coordinateKind = (FontWeightKind) this.captured;
                RectF bounds1 = (RectF) param1;
                RectF bounds2 = (RectF) param2;
                // bounds1 is treated as the child and bounds2 as the parent after both are
                // converted to Rect2.
                Rect2 childRect = PathResult.toRect(bounds1);
                Rect2 parentRect = PathResult.toRect(bounds2);
                boolean matches;
                // Mode 2 accepts any overlap between the rectangles; every other mode needs the
                // parent to contain the child's center, so a child hanging half outside still
                // matches when its center is inside.
                switch (coordinateKind.mode) {
                    default: {
                        matches = parentRect.contains(childRect.center());
                        break;
                    }
                    case 2: {
                        matches = childRect.intersects(parentRect);
                        break;
                    }
                }
                return matches;
            }
            case 4: {
                TimeoutSource owner = (TimeoutSource) this.captured;
                Long timestamp = (Long) param2;
                // Returns the very Long it was given when the owner reports it pending, and null
                // otherwise; param1 is not read.
                return TimeoutChecks.isPending(owner, timestamp.longValue()) ? timestamp : null;
            }
            case 5: {
                ReadableState preferencesState = (ReadableState) this.captured;
                CoroutineScopeLike scope = (CoroutineScopeLike) param1;
                int changedMask = (Integer) param2;
                if (scope.shouldExecute(changedMask & 1, (changedMask & 3) != 2)) {
                    // The preferences value is read once and the size is taken before the loop, so
                    // the items present at that moment are rendered in list order, each with flag
                    // 0.
                    SettingsOptionsSink preferences = (SettingsOptionsSink) preferencesState.getValue();
                    ArrayList observers = preferences.items;
                    int size = observers.size();
                    for (int i = 0; i < size; i++) {
                        ((ItemContent) observers.get(i)).render(0, scope);
                    }
                } else {
                    scope.skipToGroupEnd();
                }
                return KotlinUnit.INSTANCE;
            }
            case 6: {
                ChainContent chain = (ChainContent) this.captured;
                CoroutineScopeLike scope = (CoroutineScopeLike) param1;
                // param2 is ignored here; cases 6 and 15 pass changedFlags(9), while the
                // single-content branches 7, 10, 11, 13, 14, 17, 18 and 27 pass changedFlags(1).
                ComposeEffects.renderChain(chain, scope, IntBoxing.changedFlags(9));
                return KotlinUnit.INSTANCE;
            }
            case 7: {
                AnimationBlock animation = (AnimationBlock) this.captured;
                CoroutineScopeLike scope = (CoroutineScopeLike) param1;
                animation.render(IntBoxing.changedFlags(1), scope);
                return KotlinUnit.INSTANCE;
            }
            case 8: {
                // The captured scope is used both to build a token's state and to resolve it.
                CoroutineScopeLike $this$animateToInternal = (CoroutineScopeLike) this.captured;
                FlowState $this$animateTo = (FlowState) param1;
                FlowState targetValue = (FlowStateValue) param2;
                FlowState finalTarget = targetValue;
                // A token carries a producer that builds the actual state.
                if (targetValue instanceof Token) {
                    TripleFunction producer = ((Token) targetValue).producer;
                    // The producer must take three arguments; it is called with the empty
                    // modifier, the captured scope and 0, and its result is resolved against that
                    // scope before combining.
                    Checks.checkArity(3, producer);
                    finalTarget = FlowStates.resolve($this$animateToInternal, (FlowState) producer.invoke(ModifierRoot.EMPTY, $this$animateToInternal, 0));
                }
                // Targets that are not tokens are combined as given.
                return $this$animateTo.combine(finalTarget);
            }
            case 9: {
                ObserverTracker recomposer = (ObserverTracker) this.captured;
                Object info = param2;

                // An entry may be an instance of more than one of the three types, so each check
                // runs on its own rather than as an else chain.
                if (info instanceof RememberedEntry) {
                    RememberedEntry ui = (RememberedEntry) info;
                    HashObjectSet currentUi = recomposer.released;
                    // The released set is created on first use and stored back on the tracker, so
                    // later entries join the same set; each entry is also recorded with the
                    // tracker's listeners.
                    if (currentUi == null) {
                        HashObjectSet list = SetDefaults.EMPTY;
                        currentUi = new HashObjectSet();
                        recomposer.released = currentUi;
                    }
                    currentUi.put(ui);
                    recomposer.listeners.record(ui);
                }

                if (info instanceof NodeLifecycle) {
                    recomposer.deactivate((NodeLifecycle) info);
                }

                if (info instanceof DeferredStep) {
                    ((DeferredStep) info).complete();
                }
                return KotlinUnit.INSTANCE;
            }
            case 10: {
                ChildContent child = (ChildContent) this.captured;
                CoroutineScopeLike scope = (CoroutineScopeLike) param1;
                Values.renderChild(child, scope, IntBoxing.changedFlags(1));
                return KotlinUnit.INSTANCE;
            }
            case 11: {
                MarkerContent marker = (MarkerContent) this.captured;
                CoroutineScopeLike scope = (CoroutineScopeLike) param1;
                MarkerComposables.render(marker, scope, IntBoxing.changedFlags(1));
                return KotlinUnit.INSTANCE;
            }
            case 12: {
                LabelHolder payload = (LabelHolder) this.captured;
                CoroutineScopeLike scope = (CoroutineScopeLike) param1;
                // The label is read inside a replace group opened and closed around it, and this
                // branch returns that String rather than the unit value.
                scope.startReplaceGroup(666084174);
                String label = payload.label;
                scope.endReplaceGroup(false);
                return label;
            }
            case 13: {
                DelegateContent delegate = (DelegateContent) this.captured;
                CoroutineScopeLike scope = (CoroutineScopeLike) param1;
                LazyFactory.renderDelegate(delegate, scope, IntBoxing.changedFlags(1));
                return KotlinUnit.INSTANCE;
            }
            case 14: {
                SavedStateContent savedState = (SavedStateContent) this.captured;
                CoroutineScopeLike scope = (CoroutineScopeLike) param1;
                savedState.render(IntBoxing.changedFlags(1), scope);
                return KotlinUnit.INSTANCE;
            }
            case 15: {
                LayoutsContent layouts = (LayoutsContent) this.captured;
                CoroutineScopeLike scope = (CoroutineScopeLike) param1;
                ComposeEffects.renderLayouts(layouts, scope, IntBoxing.changedFlags(9));
                return KotlinUnit.INSTANCE;
            }
            case 16: {
                CoroutineScopeLike scope = (CoroutineScopeLike) param1;
                int changedMask = (Integer) param2;
                if (scope.shouldExecute(changedMask & 1, (changedMask & 3) != 2)) {
                    throw null;
                } else {
                    scope.skipToGroupEnd();
                }
                return KotlinUnit.INSTANCE;
            }
            case 17: {
                ComponentContent component = (ComponentContent) this.captured;
                CoroutineScopeLike scope = (CoroutineScopeLike) param1;
                Checks.renderComponent(component, scope, IntBoxing.changedFlags(1));
                return KotlinUnit.INSTANCE;
            }
            case 18: {
                FlowContent flow = (FlowContent) this.captured;
                CoroutineScopeLike scope = (CoroutineScopeLike) param1;
                flow.render(IntBoxing.changedFlags(1), scope);
                return KotlinUnit.INSTANCE;
            }
            case 20: {
                GridArrangement obj = (GridArrangement) this.captured;

                RandomSource $this$null = (RandomSource) param1;
                LayoutConstraints constraints = (LayoutConstraints) param2;

                // An unbounded maximum height leaves nothing to divide among the lanes, so this
                // reports a failure with the grid message.
                if (LayoutConstraints.maxHeight(constraints.value) == Integer.MAX_VALUE) {
                    ErrorReporter.fail("LazyHorizontalGrid's height should be bound by parent.");
                }
                int totalHeight = LayoutConstraints.maxHeight(constraints.value);
                int horizontalSpacing = $this$null.roundToPx(obj.spacing());
                // Shifting left by two reserves four spacings: with height 1003 and a spacing of
                // 10 px, 40 is reserved, leaving 963 for the five lanes.
                int verticalSpacing = horizontalSpacing << 2;
                int availableHeight = totalHeight - verticalSpacing;
                int lanes = 5;
                // 963 / 5 gives 192 with remainder 3, so the loop yields sizes 193, 193, 193, 192,
                // 192, which add back up to 963.
                int laneSize = availableHeight / lanes;
                int remainder = availableHeight % lanes;

                // Spread the leftover pixels over the first lanes.
                ArrayList d = new ArrayList(lanes);
                for (int i = 0; i < lanes; i++) {
                    d.add(Integer.valueOf((i < remainder ? 1 : 0) + laneSize));
                }
                int[] sizes = CollectionUtils.toIntArray(d);
                int[] positions = new int[sizes.length];
                // arrange reads the sizes and fills positions in place; both arrays are then
                // handed to a kind-19 InputEditor.
                obj.arrange($this$null, totalHeight, sizes, positions);
                InputEditor editor = new InputEditor((byte) 19);
                editor.sizes = sizes;
                editor.positions = positions;
                // The fence keeps the writes to sizes and positions ordered before any later store
                // that publishes the editor.
                VarHandle.storeStoreFence();
                return editor;
            }
            case 21: {
                CapturedStateFunction inner = (CapturedStateFunction) this.captured;
                Node $this$unbox_u2dimpl = (Node) param1;
                Object value = param2;

                // The inner function builds the list to check; param2 is passed through to it
                // unchanged.
                List original = (List) inner.invoke((Object) $this$unbox_u2dimpl, value);
                int size = original.size();
                for (int i = 0; i < size; i++) {
                    Object item = original.get(i);
                    if (item != null) {
                        Holder m = $this$unbox_u2dimpl.validator;
                        // Null items are never checked and a missing validator accepts everything;
                        // the first rejected item throws, e.g. "item at index 2 can't be saved:
                        // x".
                        if (m != null && !m.canBeSaved(item)) {
                            throw new IllegalArgumentException("item at index " + i + " can't be saved: " + item);
                        }
                    }
                }
                // An empty result becomes null; otherwise a new ArrayList copy is returned, so
                // later changes to the inner list do not reach it.
                return !original.isEmpty() ? new ArrayList(original) : null;
            }
            case 22: {
                PointerProcessor eventProcessor = (PointerProcessor) this.captured;
                PackedSize packedSize = (PackedSize) param2;
                // Only the packed field of param2 is forwarded; param1 is ignored.
                eventProcessor.process(packedSize.packed);
                return KotlinUnit.INSTANCE;
            }
            case 24: {
                SelectionOrigin originState = (SelectionOrigin) this.captured;
                TextFieldModel textFieldState = (TextFieldModel) param1;
                // Both calls select the whole text and reversed only swaps the ends: for a
                // 5-character text it selects (5, 0) instead of (0, 5).
                if (originState.reversed) {
                    return textFieldState.select(textFieldState.state.value.text.content.length(), 0);
                } else {
                    return textFieldState.select(0, textFieldState.state.value.text.content.length());
                }
            }
            case 25: {
                ObserverRegistry recomposeScope = (ObserverRegistry) this.captured;
                Set invalid = (Set) param1;
                ValueHolder observers = new ValueHolder();
                // The whole walk, including resuming the collected resumers, runs while holding
                // the registry lock.
                synchronized (recomposeScope.lock) {
                    ScopeMap layers = recomposeScope.scopes;
                    ScopeVisitor forEachScopeMap = new ScopeVisitor((byte) 11);
                    forEachScopeMap.changed = invalid;
                    forEachScopeMap.owner = recomposeScope;
                    forEachScopeMap.results = observers;
                    VarHandle.storeStoreFence();
                    // The visitor must be a one-argument function; it is fully set up and fenced
                    // before the walk begins.
                    Checks.checkArity(1, forEachScopeMap);
                    Object[] table = layers.keys;
                    long[] meta = layers.metadata;
                    // last is the index of the final metadata word checked; a negative value means
                    // there is nothing to walk.
                    int last = meta.length - 2;
                    // Walk the occupied slots of the hash table, eight per metadata word.
                    if (last >= 0) {
                        for (int i = 0; ; i++) {
                            long value = meta[i];
                            // When the masked value equals the mask itself, the word is passed
                            // over without reading any of its bytes.
                            long inverted = (~value << 7) & value & -9187201950435737472L;
                            if (inverted != -9187201950435737472L) {
                                // bitCount is 8 for each word before the last and 7 for the last:
                                // with i equal to last, ~0 is -1, and -1 >>> 31 is 1.
                                int bitCount = 8 - ((~(i - last)) >>> 31);
                                for (int index = 0; index < bitCount; index++) {
                                    // A slot counts as occupied when its low byte is below 128; i
                                    // times 8 plus the byte index gives its key position.
                                    boolean occupied = (value & 255L) < 128L;
                                    if (occupied) {
                                        Object key = table[(i << 3) + index];
                                        forEachScopeMap.visit(key);
                                    }
                                    value >>= 8;
                                }
                                // Only the last word yields a count other than 8, so the walk ends
                                // there.
                                if (bitCount != 8) {
                                    break;
                                }
                            }
                            if (i == last) break;
                        }
                    }

                    // The visitor may leave a list of resumers in observers.element; null means
                    // none were collected, otherwise each is resumed with the unit value.
                    List list1 = (List) observers.element;
                    if (list1 != null) {
                        int count = list1.size();
                        for (int i = 0; i < count; i++) {
                            PendingResumer pending = (PendingResumer) list1.get(i);
                            pending.resume(KotlinUnit.INSTANCE);
                        }
                    }
                    return KotlinUnit.INSTANCE;
                }
            }
            case 26: {
                IndicatorSpec cornerRadii = (IndicatorSpec) this.captured;
                CoroutineScopeLike scope = (CoroutineScopeLike) param1;
                int changedMask = (Integer) param2;
                if (scope.shouldExecute(changedMask & 1, (changedMask & 3) != 2)) {
                    // The shape token for 6 is resolved twice, once as the ripple brush and once
                    // to clip the tagged empty modifier; the result is combined with the captured
                    // corner radii and rendered as a box.
                    ShapeValue brush = ShapeTokens.resolve(6, scope);
                    BoxLayout.render(IndicatorModifier.create(ListUtils.clip(ObjectUtils.tag(ModifierRoot.EMPTY, "indicatorRipple"), ShapeTokens.resolve(6, scope)), cornerRadii, RippleFactory.create(false, brush, 247)), scope, 0);
                } else {
                    scope.skipToGroupEnd();
                }
                return KotlinUnit.INSTANCE;
            }
            case 27: {
                ManagerContent manager = (ManagerContent) this.captured;
                CoroutineScopeLike scope = (CoroutineScopeLike) param1;
                manager.render(IntBoxing.changedFlags(1), scope);
                return KotlinUnit.INSTANCE;
            }
            case 28: {
                CompositionScheduler recomposer = (CompositionScheduler) this.captured;
                Set kinds = (Set) param1;
                Object gJob = null;
                synchronized (recomposer.stateLock) {
                    // Changes are queued only when the scheduler state compares at or above Idle;
                    // otherwise the set is dropped and nothing is resumed.
                    if (((SchedulerState) recomposer.state.getValue()).compareTo(SchedulerState.Idle) >= 0) {
                        HashObjectSet pending = recomposer.pendingChanges;
                        // A WrappedSet is walked through its backing table with the same
                        // eight-slot scheme as kind 25, while any other Set uses its iterator;
                        // both paths apply the same filter.
                        if (kinds instanceof WrappedSet) {
                            Object[] table = ((WrappedSet) kinds).backing.elements;
                            long[] meta = ((WrappedSet) kinds).backing.metadata;
                            int last = meta.length - 2;
                            if (last >= 0) {
                                for (int i = 0; ; i++) {
                                    long value = meta[i];
                                    long inverted = (~value << 7) & value & -9187201950435737472L;
                                    if (inverted != -9187201950435737472L) {
                                        int bitCount = 8 - ((~(i - last)) >>> 31);
                                        for (int index = 0; index < bitCount; index++) {
                                            boolean occupied = (value & 255L) < 128L;
                                            if (occupied) {
                                                Object instance = table[(i << 3) + index];
                                                boolean accepted = true;
                                                // A StateObjectRecord is queued only when
                                                // isReadIn(1) holds; any other object is queued
                                                // unconditionally.
                                                if (instance instanceof StateObjectRecord) if (!((StateObjectRecord) instance).isReadIn(1)) accepted = false;
                                                if (accepted) pending.add(instance);
                                            }
                                            value >>= 8;
                                        }
                                        if (bitCount != 8) break;
                                    }
                                    if (i == last) break;
                                }
                            }
                        } else {
                            for (Object instance : kinds) {
                                boolean accepted = true;
                                if (instance instanceof StateObjectRecord) if (!((StateObjectRecord) instance).isReadIn(1)) accepted = false;
                                if (accepted) pending.add(instance);
                            }
                        }
                        // The continuation is taken inside the lock but resumed after it, so the
                        // resumed task does not run while this call holds stateLock.
                        gJob = recomposer.takeContinuation();
                    }
                }
                // Non-null only when the state check passed; it is cast to ResumableTask and
                // resumed with the unit value.
                if (gJob != null) {
                    KotlinUnit gJobUnit = KotlinUnit.INSTANCE;
                    ((ResumableTask) gJob).resume(gJobUnit);
                }
                return KotlinUnit.INSTANCE;
            }
            // param1 is a running count and param2 a context element compared with the collector's
            // context element under the same key.
            default: {
                CheckedCollector $this$log$iv = (CheckedCollector) this.captured;
                int index = (Integer) param1;
                Value param3 = (Value) param2;

                ElementKey key = param3.getKey();
                Value from = $this$log$iv.collectContext.get(key);
                if (key == ContextKeys.JOB_KEY) {
                    JobHandle to = (JobHandle) from;
                    JobHandle at = (JobHandle) param3;
                    Object found = null;
                    // Climb the parent chain until the collector's job or a non-scoped job is reached.
                    while (at != null) {
                        // The climb stops at the collector's own job or at the first job that is
                        // not a ScopedJob; running out of parents leaves found null.
                        if (at == to || !(at instanceof ScopedJob)) {
                            found = at;
                            break;
                        }
                        ScopedJob parent = (ScopedJob) at;
                        // The parent handle is read with a volatile load through the unsafe field
                        // offset; a null handle ends the climb.
                        ChildHandle job = (ChildHandle) UnsafeAccess.UNSAFE.getObjectVolatile(parent, FieldOffsets.PARENT_HANDLE);
                        if (job != null) {
                            at = job.getParent();
                            continue;
                        }
                        at = null;
                    }
                    // An emission whose climb ended anywhere but the collector's job is rejected;
                    // when both are null they match and nothing is thrown.
                    if (found != to) {
                        throw new IllegalStateException(("Flow invariant is violated:\n" +
                                "\t\tEmission from another coroutine is detected.\n" +
                                "\t\tChild of " + found + ", expected child of " +
                                to + ".\n" +
                                "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // A job match adds one only when the collector has a job, so a null job leaves
                    // the count unchanged.
                    if (to != null) {
                        index++;
                    }
                } else if (param3 != from) {
                    // An element that is not the very same object as the collector's returns
                    // Integer.MIN_VALUE in place of the count; an identical one adds one, so 3
                    // becomes 4.
                    index = Integer.MIN_VALUE;
                } else {
                    index++;
                }
                return index;
            }
        }
    }
}
