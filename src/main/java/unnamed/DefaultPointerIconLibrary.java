/*
 * Static helpers grouped around a few flows. The accessibility walk starts at
 * getAllUncoveredSemanticsNodesToIntObjectMap, which seeds one shared Region with the root's
 * bounds and hands it to addUncoveredNodesWithClip. That method recurses and switches to
 * addUncoveredNodes under clipped merging nodes. At every level, hasBlockingDescendant, and
 * through it hasEditableOrTextAction, decides whether the node's rectangle is carved out of the
 * shared region, so visiting order decides coverage. findSegment and getEnumValueIndex depend on
 * the exact instances CLOSED_SENTINEL and CACHE_KEY built in the static block, while
 * resumeWithDispatch, checkDuplicateName and lstarToArgbFloat stand alone.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.Region;
import android.os.Trace;
import java.lang.annotation.Annotation;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sun.misc.Unsafe;

/**
 * DefaultPointerIcon's library members, kept aside unchanged and in their order:
 * animation bounds, the composable singletons, semantics helpers, coroutine resume and segment
 * symbols, serialization name checks and colour maths. They are copies of Compose, kotlinx and
 * material colour utilities code, so the build uses the real libraries and leaves this file out.
 */
public abstract class DefaultPointerIconLibrary {
    /**
     * Shared constant vectors with every component at positive infinity, one for each size from
     * one to four floats; the negative set follows.
     */
    public static final FloatVec1 PositiveInfinityVec1 = new FloatVec1(Float.POSITIVE_INFINITY);
    public static final FloatVec2 PositiveInfinityVec2 = new FloatVec2(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
    public static final FloatVec3 PositiveInfinityVec3 = new FloatVec3(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
    public static final FloatVec4 PositiveInfinityVec4 = new FloatVec4(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
    public static final FloatVec1 NegativeInfinityVec1 = new FloatVec1(Float.NEGATIVE_INFINITY);
    public static final FloatVec2 NegativeInfinityVec2 = new FloatVec2(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
    public static final FloatVec3 NegativeInfinityVec3 = new FloatVec3(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
    public static final FloatVec4 NegativeInfinityVec4 = new FloatVec4(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

    public static final LockToken LOCK = new LockToken();
    /**
     * Each handle is assigned once in the static block below, from a fixed int, false and its own
     * lambda instance; each lambda takes a byte that is passed through as written.
     */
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
    /**
     * CACHE_KEY is the key under which getEnumValueIndex stores its alternative-name map in each
     * descriptor's cache map.
     */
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
        // The fields are filled in this order when the class first loads, and every later read
        // sees the same instances.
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
        // props is the config's key map; only key presence is tested here, never the stored
        // values.
        SetHolder props = node.config.props;
        // || stops at the first true, so the key lookups run only when the coordinator is absent
        // or not transparent.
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
        // A node that hasEditableOrTextAction reports as transparent or hidden never blocks,
        // whatever its merge flag or keys.
        if (!hasEditableOrTextAction(node)) {
            SemanticsConfig config = node.config;
            // A merging node blocks at once, without any scan of its keys; the scan below runs
            // only for nodes that do not merge.
            if (!config.mergeDescendants) {
                SetHolder props = config.props;
                // keys and values are parallel arrays indexed by slot, and metadata holds one
                // state byte per slot.
                Object[] keys = props.keys;
                Object[] values = props.values;
                long[] metadata = props.metadata;
                // Each long in metadata packs eight one-byte slot states. lastGroup is the last
                // group read, so the final long is never scanned as a group. With fewer than two
                // longs there is nothing to scan and the method returns false.
                int lastGroup = metadata.length - 2;
                if (lastGroup >= 0) {
                    // Groups are read from 0 upward, so slots are visited in array order, and the
                    // first important key by position decides the result.
                    int group = 0;
                    while (true) {
                        // The decimal constant in the test below is the same mask as
                        // 0x8080808080808080L. The group is therefore skipped only when every
                        // state byte has its high bit set and its lowest bit clear.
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
                                    // Every key must be a SemanticsEntry. The first key flagged
                                    // importantForAccessibility ends the scan with true, and the
                                    // stored value is never consulted.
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
                        // Reached after a skipped group or after a full eight-slot group with no
                        // match. The last group stops the loop; otherwise the next group is read.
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

    /**
     * Builds a StoreNode and assigns its three fields directly from the arguments, with no checks;
     * the result is typed as UiModifier.
     */
    public static final UiModifier newStateStore(StoreSpec spec, Viewport viewport, StoreOptions options) {
        StoreNode store = new StoreNode();
        store.spec = spec;
        store.viewport = viewport;
        store.options = options;
        return store;
    }

    /**
     * Resumes continuation with result. A SwipeGestureCollector is either handed to its dispatcher
     * or, when no dispatch is needed, run on this thread through the thread's event loop. Any
     * other continuation is resumed directly.
     */
    public static final void resumeWithDispatch(TaskContinuation continuation, Object result) {
        // Only a SwipeGestureCollector gets the dispatch logic; its dispatcher and its wrapped
        // continuation drive the choice below.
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
            // The dispatcher decides from the wrapped continuation's context. When it says yes,
            // this method returns at once, and the resume happens wherever the dispatcher runs the
            // collector.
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
                // On this queued path, nothing is delivered now; the collector picks up state and
                // resumeMode when the loop runs it.
                eventLoop.dispatchUnconfined(collector);
            } else {
                // From here every exit must reach a matching decrementUseCount(true), on normal
                // return and on the failure path alike.
                eventLoop.incrementUseCount(true);
                try {
                    // The job is looked up in the wrapped continuation's context, not in the
                    // collector's own.
                    JobHandle job = (JobHandle) delegate.getContext().get(NodeKeys.JOB_KEY);
                    // When the job is no longer active, the resume becomes a failure carrying the
                    // job's cancellation exception, and result is not delivered.
                    if (job != null && !job.isActive()) {
                        // The failure goes through the collector's resumeWith, not the delegate's,
                        // and the thread-context steps below are not run.
                        collector.resumeWith(MiscFactory.createFailure(job.cancellationException()));
                    } else {
                        Object countOrElement = collector.countOrElement;
                        CoroutineContextRef context = delegate.getContext();
                        // The collector's thread context is installed only for the duration of the
                        // resume. The finally block restores it even if resumeWith throws.
                        Object oldValue = StateHelper.updateThreadContext(context, countOrElement);
                        ThreadLocalState undispatched;
                        if (oldValue != StateHelper.NO_THREAD_ELEMENTS) {
                            // When the context carries thread elements, an undispatched record may
                            // be created, and it decides in the finally block whether the old
                            // context is restored here.
                            undispatched = UndispatchedHelper.updateUndispatched(delegate, context, oldValue);
                        } else {
                            undispatched = null;
                        }
                        try {
                            // The delegate gets result unchanged, including a failure result;
                            // state is used only on the queued and dispatched paths.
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
                // Reached after normal completion and after handleFatal returns, so the single
                // increment above is always matched by exactly one decrement.
                eventLoop.decrementUseCount(true);
            }
            return;
        }
        continuation.resumeWith(result);
    }


    /**
     * Each call returns a new AnimatedValue starting at initial; no instance is shared between
     * callers.
     */
    public static AnimatedValue createDefaultParams(float initial) {
        return new AnimatedValue(Float.valueOf(initial), FloatConverters.FLOAT, Float.valueOf(0.01F), 8);
    }

    /**
     * A Java null is replaced by KeyLayouts.NULL_VALUE, so the flow's value is never null.
     */
    public static final StateFlowValue createStateFlow(Object initial) {
        return new StateFlowValue(initial == null ? KeyLayouts.NULL_VALUE : initial);
    }

    /**
     * Registers name for element index in names, and throws ValidationException when the name is
     * already taken. The message names both elements, calling them "enum value" for enum
     * descriptors and "property" otherwise. names keeps insertion order.
     */
    public static final void checkDuplicateName(LinkedHashMap names, TypeDescriptor descriptor, String name, int index) {
        String kind;
        // Enum descriptors call their elements "enum value" and all others "property", and the
        // same word is used in both halves of the message.
        if (ClickHelper.areEqual(descriptor.kind(), SerialKinds.ENUM)) {
            kind = "enum value";
        } else {
            kind = "property";
        }
        // Example: with names mapping "id" to 0, registering "id" for element 2 of a class throws
        // "The suggested name 'id' for property <name of 2> is already one of the names for
        // property <name of 0> in <descriptor>".
        if (names.containsKey(name)) {
            String message = "The suggested name '" + name + "' for " + kind + " " + descriptor.elementName(index)
                    + " is already one of the names for " + kind + " "
                    + descriptor.elementName(((Number) MapUtils.getValue(names, name)).intValue()) + " in " + descriptor;
            throw new ValidationException(ErrorMessages.format(-1, message, null, null, null), null);
        }
        // Reached only when name was free, so a failed check leaves names unchanged. The index is
        // stored boxed and read back with intValue.
        names.put(name, index);
    }

    /**
     * Walks the segment chain from start and returns the first segment whose id is at least id and
     * that is not removed. Successors that do not exist yet are created on the way. Returns
     * CLOSED_SENTINEL once the chain is closed, which is why the result type is Object. Never
     * returns null.
     */
    public static final Object findSegment(Segment start, long id, Invokable createNext) {
        // The outer loop exists so that break can restart the inner walk from the successor now
        // held in start.
        while (true) {
            Segment current = start;
            while (true) {
                // Removed segments are passed over even when their id is high enough. Example:
                // with a chain 5, 6 (removed), 7 and id 6, segment 6 is skipped and 7 is returned.
                if (current.id >= id && !current.isRemoved()) {
                    return current;
                }
                Unsafe unsafe = UnsafeHolder.UNSAFE;
                // NEXT_OFFSET locates the next field inside each segment, for the Unsafe volatile
                // read and the compare-and-swap.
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
                    // current moves to the new segment, which the next pass tests against id
                    // before it reads that segment's own successor.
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
            // A detached or unplaced root returns EMPTY, and no regions are obtained.
            if (rootLayout.isAttached() && rootLayout.isPlaced()) {
                Rect2 rootBounds = root.boundsInRoot();
                SemanticsChildren result = new SemanticsChildren(48);
                // uncovered is the one region that all levels subtract from; the second obtain in
                // the call below supplies the shared scratch region for node rectangles.
                RegionHolder uncovered = RegionHelper.obtain();
                // The uncovered region starts as the whole root bounds and shrinks as blocking
                // nodes are subtracted.
                uncovered.setRect(Sinks.toPixelRect(rootBounds));
                // root is passed twice: once as the root whose id maps to -1, and once as the
                // first node visited.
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
        // Once uncovered is empty, every later node falls to the branch below, so only fake nodes
        // are still recorded.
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
                // The bounding box of the visible part is stored, so a partly covered node keeps a
                // single rectangle. Example: node 0,0,100,100 with 50,50,100,100 already
                // subtracted leaves an L shape whose box is still 0,0,100,100.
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
                    // skip returns a Boolean for each child; true leaves that child and its whole
                    // subtree out of the result and out of the region subtractions.
                    if (!(Boolean) skip.invoke(children.get(index))) {
                        addUncoveredNodes(skip, result, nodeRegion, uncoveredRegion, root, (SemanticsNode) children.get(index));
                    }
                }
                // The subtraction comes after the children, so a node never hides its own
                // descendants, only nodes visited after it.
                if (hasBlockingDescendant(node)) {
                    // The full rectangle is subtracted, not only its visible part; parts that were
                    // already covered are removed again with no effect.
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
        // Unlike the walks, this uses the parent's full bounds, with no intersection against the
        // uncovered region.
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
        // 0 means attached and placed and 1 means not; only the test against zero is used.
        int notPlaced = layoutNode.isAttached() && layoutNode.isPlaced() ? 0 : 1;
        // Unplaced nodes continue only if they are fake.
        if ((!uncovered.isEmpty() || nodeId == rootId) && (notPlaced == 0 || node.isFake())) {
            // Unlike addUncoveredNodes, empty touch bounds are used as they are, with no fallback
            // to outer semantics or to the coordinator box.
            PixelRect rect = Sinks.toPixelRect(node.touchBoundsInRoot());
            nodeRegion.setRect(rect);
            // The root is stored under -1. From here on, nodeId is the result key, not the node's
            // id.
            if (nodeId == rootId) {
                nodeId = -1;
            }
            // An unplaced fake node that passed the test above is also intersected here, so it can
            // be recorded with its own visible area rather than its parent's bounds.
            if (region.op(uncovered, Region.Op.INTERSECT)) {
                Rect clipped = region.getBounds();
                int left = clipped.left;
                int top = clipped.top;
                int right = clipped.right;
                int bottom = clipped.bottom;
                PixelRect visible = new PixelRect(left, top, right, bottom);
                result.put(nodeId, new SemanticsNodeWithBounds(node, visible));
                List children = SemanticsNode.childrenOf(4, node);
                // The labelled block lets the clipped branch skip the ordinary child loop with
                // break children.
                children: {
                    if (config.mergeDescendants) {
                        // Find the nearest scrollable ancestor.
                        SemanticsNode scrollParent = node.parent();
                        // The walk goes up through the parents until one has a horizontal or
                        // vertical scroll key; reaching the top leaves scrollParent null.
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
                            // A coordinator whose tail is detached is treated as absent, which
                            // keeps clippedByParent false.
                            if (ownCoordinator != null && !ownCoordinator.tail().attached) {
                                ownCoordinator = null;
                            }
                            NodeCoordinator parentCoordinator = scrollParent.coordinator();
                            if (parentCoordinator != null && !parentCoordinator.tail().attached) {
                                parentCoordinator = null;
                            }
                            if (ownCoordinator != null && parentCoordinator != null) {
                                // Example: a scroll parent of size 100x200 and a node at 0,150 to
                                // 100,250 in its coordinates intersect to 0,150 to 100,200. That
                                // differs from the node's bounds, so the node counts as clipped.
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
                            // The bounds for clip come from outer semantics or the coordinator
                            // box, as in the empty-bounds fallback of addUncoveredNodes, not from
                            // the touch bounds used above.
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
                            // The siblings share clip, and each one gets a freshly obtained
                            // scratch region instead of nodeRegion. A blocking later sibling
                            // therefore also hides the area of earlier siblings inside this node.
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
                    // Nodes that are not clipped, merging or not, recurse through this method
                    // again, so scroll clipping stays active further down the tree.
                    for (int index = children.size() - 1; -1 < index; index--) {
                        if (!(Boolean) skip.invoke(children.get(index))) {
                            addUncoveredNodesWithClip(skip, result, nodeRegion, uncoveredRegion, root, (SemanticsNode) children.get(index));
                        }
                    }
                }
                // As in addUncoveredNodes, this subtraction follows the children, so only nodes
                // visited later are hidden.
                if (hasBlockingDescendant(node)) {
                    // This subtraction still uses the shared uncovered region, so a clipped
                    // merging node hides later nodes with its touch rectangle even though its
                    // children were matched against clip.
                    uncovered.op(rect.left, rect.top, rect.right, rect.bottom, Region.Op.DIFFERENCE);
                    return;
                }
            } else {
                // With an empty intersection, a fake node takes its parent's bounds, and its
                // subtree is not visited.
                if (node.isFake()) {
                    addSemanticsNode(result, root, node);
                    return;
                }
                // A root whose intersection is empty is still recorded, with the bounds of the
                // empty region, so the root keeps a -1 entry.
                if (nodeId == -1) {
                    // region is empty after the failed intersection, so these bounds enclose no
                    // area.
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
        // A declared name wins even when some other element also lists it as an alternative.
        int index = descriptor.elementIndex(name);
        int unknownIndex = -3;
        if (index != -3) {
            return index;
        }
        PathBuilder cache = json.cache;
        // The loader is built whenever the declared name misses, but it is invoked only when the
        // cache holds no map yet.
        EnumNamesLoader loader = new EnumNamesLoader((byte) 20);
        loader.descriptor = descriptor;
        loader.json = json;
        ConcurrentHashMap cacheMap = (ConcurrentHashMap) cache.nodes;
        // json.cache.nodes maps each descriptor to a map of keys, and CACHE_KEY picks this
        // method's entry in it.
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
            // The descriptor's map is created only when absent, so entries stored in it under
            // other keys are kept.
            Object existing = cacheMap.get(descriptor);
            if (existing == null) {
                // Each descriptor gets its own small map, so other cache keys for the same
                // descriptor can share it.
                existing = new ConcurrentHashMap<>(2);
                cacheMap.put(descriptor, existing);
            }
            ((Map) existing).put(key, names);
        }
        // names maps each alternative name to its element's Integer index.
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
                // Returns on the first MarkerAnnotation; the order and number of the other
                // annotations do not matter.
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
        // fy is the cube root of the relative luminance on the curved part. Example: lstar 50
        // gives fy = 66 / 116 ≈ 0.569, and yRatio = fy³ ≈ 0.184.
        float fy = (lstar + 16.0F) / 116.0F;
        // At L* 8 and below, the linear part applies instead. Example: lstar 5 gives yRatio = 5 /
        // 903.2963 ≈ 0.00554.
        float yRatio = lstar > 8.0F ? fy * fy * fy : lstar / 903.2963F;
        float xzRatio = fy * fy * fy;
        // Example: lstar 5 gives fy ≈ 0.181 and fy³ ≈ 0.00593, which is under 0.008856452, so
        // xzRatio also becomes about 0.00554.
        if (!(xzRatio > 0.008856452F)) {
            // fy * 116 - 16 gives lstar back, so this is the same linear segment as in
            // lstarToArgb: lstar / 903.2963.
            xzRatio = (fy * 116.0F - 16.0F) / 903.2963F;
        }
        float[] whitePoint = D65_WHITE_POINT;
        // X and Z take the same ratio, scaled by the first and third white-point components, and Y
        // takes the second, before argbFromXyz builds the colour.
        return ColorMath.argbFromXyz(xzRatio * whitePoint[0], yRatio * whitePoint[1], xzRatio * whitePoint[2]);
    }
}
