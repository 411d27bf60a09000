/*
 * Runs one of several unrelated deferred actions, chosen by kind, each reading its inputs from
 * payload, context and target. Unlike SpeakAction, it implements no interface and its kind is
 * mutable. The caller therefore calls execute directly, after setting kind and the matching
 * fields. Most cases return Unit. Case 2 returns translated bounds or null, case 6 returns a new
 * entry record, and case 9 returns a span result, so callers must know which kind they set.
 */
package unnamed;

import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;

import java.lang.invoke.VarHandle;
import java.util.List;

import org.lorvito.lorvito.LorvitoInputMethodService;

/**
 * Single callback that dispatches on kind. The payload, context and target fields hold values
 * captured for that kind, and each case casts them to its own types, so a kind paired with the
 * wrong field set fails with ClassCastException.
 */
/**
 * Outside the build: the cases of SpeakAction other than 11, moved here unchanged. Cases 0, 2, 3,
 * 4, 6, 7, 8, 9 and the default are library code (coroutines, Compose runtime, foundation and ui).
 * Cases 1 (hiding a guide sheet), 5 (an extra key typing a radical) and 10 (showing the keyboard)
 * are the app's, but nothing starts them.
 */
final class SpeakActionLibrary {
    public Object payload;
    public Object context;
    public Object target;
    /**
     * Not final here, so one instance can be pointed at another case by rewriting kind and the
     * three fields.
     */
    public byte kind;

    public final Object execute() {
        Unit defaultReturn = Unit.INSTANCE;
        switch (kind) {
            // Runs a pending step, then takes one count off a tagged counter, retrying with
            // compareAndSet until the write lands.
            case 0: {
                PendingStep step = (PendingStep) payload;
                CounterOwner holder = (CounterOwner) context;
                IntHolder tag = (IntHolder) target;
                // The step runs before the counter is touched, so the decrement happens only after
                // step.run() returns normally.
                step.run();
                // The counter is read from the owner only after the step has run, so it is the
                // owner's counter at that moment that gets changed.
                TaggedCounter registry = holder.counter;
                int expectedTag = tag.value;
                // the top bits of the counter carry a tag; only a matching tag decrements it
                while (true) {
                    int snapshot = registry.get();
                    // The tag sits in bits 27 to 30. For example, a snapshot of 0x18000005 gives
                    // (0x18000005 >>> 27) & 0xF = 3.
                    int recorded = snapshot >>> 27 & 0xF;
                    // Example: with expected tag 3, a snapshot of 0x18000005 is written back as
                    // 0x18000004.
                    int updated = snapshot;
                    if (recorded == expectedTag) {
                        // Only the low-order count changes. With a mismatched tag the same value
                        // is written back, so the compareAndSet succeeds and the loop ends with no
                        // change.
                        updated -= 1;
                    }
                    // A failed compareAndSet means another thread changed the counter since get(),
                    // so the tag is checked again against the fresh snapshot.
                    if (registry.compareAndSet(snapshot, updated)) {
                        break;
                    }
                }
                return defaultReturn;
            }
            // Hides the guide while the action bar is visible. It launches a ReleaseAction on the
            // given scope and clears showGuide.
            case 1: {
                ApplicationActionBar visibilityController = (ApplicationActionBar) payload;
                CoroutineScope scope = (CoroutineScope) context;
                MutableBooleanState showGuide = (MutableBooleanState) target;
                // Both effects happen only while the bar is visible; when it is hidden this case
                // does nothing.
                if (visibilityController.isVisible()) {
                    // The ReleaseAction gets the same controller that was just checked, with kind
                    // 0.
                    DurationUtil.launch(scope, null, new ReleaseAction(visibilityController, null, (byte) 0), 3);
                    showGuide.setValue(Boolean.FALSE);
                }
                return defaultReturn;
            }
            // Converts the local rectangle to root coordinates through the requester and viewport,
            // then shifts it against the container's scroll offset.
            case 2: {
                BringRequester bringIntoViewRequester = (BringRequester) payload;
                ShapeLayerNode viewport = (ShapeLayerNode) context;
                BoundsSource localRect = (BoundsSource) target;
                BoundsRect rootRect = BringRequester.computeRootRect(bringIntoViewRequester, viewport, localRect);
                Object result = null;
                // Example: a root rectangle at (100, 40) with a scroll offset of (10, -4) is
                // translated by (-10, 4), giving (90, 44).
                if (rootRect != null) {
                    ViewportOwner owner = bringIntoViewRequester.container;
                    long rootSize = owner.viewportSize;
                    // A viewport size of -1L means the parents have not been placed yet, as the
                    // message states.
                    if (ComparisonUtils.sizeEquals(rootSize, -1L)) {
                        LogUtils.reportError("Expected BringIntoViewRequester to not be used before parents are placed.");
                    }
                    // The container's packed size is passed to scrollOffsetFor together with the
                    // root rectangle.
                    long rootOrigin = owner.containerSize();
                    // The offset is negated before translating. For example, a packed (10f, -4f)
                    // becomes (-10f, 4f).
                    long scaleFromRoot = owner.scrollOffsetFor(rootRect, rootOrigin, 0L);
                    // flips the sign of both packed float halves
                    result = rootRect.translate(scaleFromRoot ^ 0x8000000080000000L);
                }
                // Null when computeRootRect yields null; otherwise the translated rectangle.
                return result;
            }
            // Settles bring-into-view requests that are already visible, updates focus tracking,
            // then recomputes the scroll target.
            case 3: {
                ViewportOwner stableList = (ViewportOwner) payload;
                ValueHolder animation = (ValueHolder) context;
                ScrollParams inFlight = (ScrollParams) target;
                RequestQueue preBound = stableList.pendingRequests;
                // Pops bring-into-view requests from the end of the queue and resumes each with
                // Unit while its bounds lie in the viewport. It stops at the first request still
                // out of view, or when the queue is empty.
                while (true) {
                    // The vector is reread on each pass because removeAt shrinks it. After the
                    // decrement below, size indexes the last request.
                    VectorNode queue = preBound.requests;
                    int size = queue.size;
                    if (size == 0) break;
                    if (size == 0) {
                        FontWeightKind.fail("MutableVector is empty.");
                        return null;
                    }
                    size--;
                    // Peeks at the last request without removing it. A request is removed only
                    // once it is known to be in view, so an out-of-view request stays queued for a
                    // later pass.
                    Request2 pending = (Request2) queue.content[size];
                    BoundsRect rect = (BoundsRect) pending.boundsProvider.execute();
                    // A request whose bounds provider returns null counts as in view and is
                    // resumed.
                    boolean outOfView = rect == null ? false : !ViewportOwner.isInViewport(stableList, rect, 0L, 0L, 3);
                    if (outOfView) break;
                    // Removes the same last element that was just peeked, then resumes its
                    // continuation with Unit, which wakes the suspended caller.
                    queue = preBound.requests;
                    ((Request2) queue.removeAt((queue.size - 1))).continuation.resumeWith(defaultReturn);
                }
                // Focus tracking switches off once the focused bounds are in the viewport. Null
                // bounds leave it on.
                if (stableList.trackingFocus) {
                    BoundsRect rect = (BoundsRect) stableList.focusBounds.execute();
                    if (rect != null) {
                        if (ViewportOwner.isInViewport(stableList, rect, 0L, 0L, 3)) {
                            stableList.trackingFocus = false;
                        }
                    }
                }
                // Computed after the resolved requests have been removed from the queue.
                animation.value = stableList.computeScroll(inFlight, 0L);
                return defaultReturn;
            }
            // Swaps in a different owner, slot state and recomposing flag around the innermost
            // block, with each swap undone by its own finally.
            case 4: {
                CoroutineScopeLike composerContent = (CoroutineScopeLike) payload;
                ScopeOwner owner = (ScopeOwner) context;
                SlotState slotId = (SlotState) target;
                // Every field changed below is saved first and restored in nested finally blocks
                // in reverse order. The buffer owner, slot state, group indices and pending groups
                // get their previous values back however the inner block exits.
                GroupMoveBuffer buffer = composerContent.moveBuffer;
                // Saved before any change, so the outermost finally can restore it even if a later
                // assignment throws.
                ScopeOwner prevOwner = buffer.owner;
                try {
                    buffer.owner = owner;
                    // All three values are captured before any of them is cleared.
                    SlotState localProviderCompositions = composerContent.slotState;
                    int[] prevOpOpeners = composerContent.groupIndices;
                    GroupMap prevZoneKey = composerContent.pendingGroups;
                    // Cleared so the nested work does not see the outer group indices or pending
                    // groups.
                    composerContent.groupIndices = null;
                    composerContent.pendingGroups = null;
                    try {
                        composerContent.slotState = slotId;
                        boolean prevRecomposeAfterScope = buffer.recomposing;
                        try {
                            // Inside the innermost block, recomposing is forced to false. It is
                            // restored from the saved value whatever happens.
                            buffer.recomposing = false;
                            throw null;
                        } finally {
                            buffer.recomposing = prevRecomposeAfterScope;
                        }
                    } finally {
                        composerContent.slotState = localProviderCompositions;
                        composerContent.groupIndices = prevOpOpeners;
                        composerContent.pendingGroups = prevZoneKey;
                    }
                } finally {
                    buffer.owner = prevOwner;
                }
            }
            // Handles an extra key by typing one of three radicals or deleting one character.
            case 5: {
                ExtraKeyKind action = (ExtraKeyKind) payload;
                LorvitoInputMethodService service = (LorvitoInputMethodService) context;
                View view = (View) target;
                RadicalKind content;
                // Ordinals 0 to 2 map to a radical to type. Any other action is treated as delete.
                switch (action.ordinal()) {
                    case 0: content = RadicalKind.LEADING; break;
                    case 1: content = RadicalKind.CENTER; break;
                    case 2: content = RadicalKind.TRAILING; break;
                    default: content = null; break;
                }
                Object payload = content;
                // Null content means delete: delete click, haptic feedback, then one backspace.
                // Otherwise an input click plays and the radical is typed.
                if (payload == null) {
                    // Both branches give the same haptic feedback; only the click sound and the
                    // edit differ.
                    service.playFeedback(ClickEvent.Delete);
                    view.performHapticFeedback(1);
                    service.backspace();
                } else {
                    service.playFeedback(ClickEvent.Input);
                    view.performHapticFeedback(1);
                    // content is non-null here, so inputKey always receives one of the three
                    // radicals.
                    service.inputKey(content);
                }
                return defaultReturn;
            }
            // Builds an entry record that ties together the host, the resolved content, the guide
            // scope and a registry adapter.
            case 6: {
                LazyEntry contentProvider = (LazyEntry) payload;
                EntryHost local = (EntryHost) context;
                GuideScope navEntry = (GuideScope) target;
                // getValue resolves the lazy content. The same resolved value goes to both the
                // adapter and the record.
                EntryContent savedState = (EntryContent) contentProvider.getValue();
                // The registry is read from the host's state owner at call time, so each record is
                // built with the registry current at that moment.
                StateRegistry saveableStateHolder = (StateRegistry) local.stateOwner.registryState.getValue();
                RegistryAdapter registry = new RegistryAdapter(saveableStateHolder, savedState);
                EntryRecord result = new EntryRecord();
                result.host = local;
                result.content = savedState;
                result.scope = navEntry;
                result.adapter = registry;
                // Keeps the field stores above from being reordered after the returned record is
                // published, so a reader that sees the record also sees its fields.
                VarHandle.storeStoreFence();
                return result;
            }
            // Looks up or creates the observer for key in the registry held by frame, marks it
            // fresh and runs block with it.
            case 7: {
                CapturedStateFunction block = (CapturedStateFunction) payload;
                ObjectHolder frame = (ObjectHolder) context;
                StateKey key = (StateKey) target;
                ObserverRegistry ref = (ObserverRegistry) frame.value;
                KeyedMap map = ref.observers;
                // The observer map is created on first use and kept on the registry for later
                // calls.
                if (map == null) {
                    long[] emptyGroups = MapDefaults.EMPTY_GROUPS;
                    map = new KeyedMap();
                    ref.observers = map;
                }
                StateObserver observer = (StateObserver) map.get(key);
                // One observer per key; an existing one is reused. stale is cleared on every call
                // before the block runs.
                if (observer == null) {
                    observer = new StateObserver(ref);
                    // Stored before the block runs, so the block and later calls find this same
                    // observer under key.
                    map.set(key, observer);
                }
                observer.stale = false;
                // The block gets the observer with stale already false. Anything the block sets on
                // it stays on that object for the next call with this key.
                block.invoke(observer, key);
                return defaultReturn;
            }
            // Rebuilds a shape's outline and refreshes the cached shape, clip and bounds on
            // callback, invalidating its layer only when a drawn result could change.
            case 8: {
                Callback dispatcher = (Callback) payload;
                ShapeLayerNode callback = (ShapeLayerNode) context;
                BooleanHolder updated = (BooleanHolder) target;
                // The dispatcher fills the shared scope. The result is then compared with the
                // values cached on callback to decide whether to refresh the cache and invalidate
                // the layer.
                ShapeScope scrollAxisRange = ShapeLayerNode.SHARED_SCOPE;
                dispatcher.invoke(scrollAxisRange);
                // prevPath is true when the shape is unchanged. prevReusable is true when the clip
                // flag changed.
                boolean prevPath = ObjectUtils.areEqual(callback.lastShape, scrollAxisRange.shape);
                boolean prevReusable = callback.lastClip != scrollAxisRange.clip;
                // The outline is built from the size, layout direction and density the dispatcher
                // left in the shared scope.
                PathResult resolved = scrollAxisRange.shape.createOutline(scrollAxisRange.size, scrollAxisRange.layoutDirection, scrollAxisRange.density);
                scrollAxisRange.outline = resolved;
                BoundsRect result = resolved != null ? resolved.getBounds() : null;
                // updated is set when the outline bounds differ from the cached bounds. A null
                // outline yields null bounds here.
                boolean reusable = ObjectUtils.areEqual(callback.lastBounds, result);
                updated.value = !reusable;
                // The cache is rewritten when the shape, clip flag or bounds changed. A null
                // outline or null bounds store BoundsRect.ZERO.
                if (!prevPath || prevReusable || !reusable) {
                    // Example: on a first call lastShape differs from the new shape, so prevPath
                    // is false and the cache is filled. attached is still false, so nothing is
                    // invalidated.
                    callback.lastShape = scrollAxisRange.shape;
                    callback.lastClip = scrollAxisRange.clip;
                    PathResult boundaries = scrollAxisRange.outline;
                    BoundsRect empty = BoundsRect.ZERO;
                    if (boundaries != null) {
                        BoundsRect bbox = boundaries.getBounds();
                        empty = bbox != null ? bbox : empty;
                    }
                    callback.lastBounds = empty;
                    PathResult hitBox = scrollAxisRange.outline;
                    BoundsRect boundingBox = BoundsRect.ZERO;
                    if (hitBox != null) {
                        BoundsRect snapped = hitBox.getBounds();
                        if (snapped != null) {
                            // A rounded-out copy is stored apart from the exact bounds.
                            IntBounds edgePoints = RectMath.roundOut(snapped);
                            // The rounded integer edges are copied into a float BoundsRect, so
                            // both cached bounds have the same type.
                            boundingBox = new BoundsRect(edgePoints.left, edgePoints.top, edgePoints.right, edgePoints.bottom);
                        }
                    }
                    callback.lastRoundedBounds = boundingBox;
                    // Invalidation needs a previous pass (attached). It also needs a changed clip
                    // flag, or clipping on together with a changed shape.
                    if (callback.attached && (prevReusable || callback.lastClip && !prevPath)) {
                        // By this point callback.lastClip already holds the new clip flag.
                        // Example: with clip on, a new shape and an unchanged clip flag,
                        // prevReusable is false but lastClip && !prevPath holds, so the layer is
                        // invalidated.
                        callback.layerOwner.invalidate();
                    }
                }
                // Set after the first pass, so the first call never invalidates the layer.
                callback.attached = true;
                return defaultReturn;
            }
            // Moves the cursor to the anchor, then returns the spans before the cursor followed by
            // the inherited entries.
            case 9: {
                SpanAnchor highlightLength = (SpanAnchor) payload;
                SpanBuilder scrollState = (SpanBuilder) context;
                PendingSpans insets = (PendingSpans) target;
                // A null anchor leaves the cursor where it is. Otherwise the cursor moves by the
                // difference, landing on the anchor's offset.
                if (highlightLength != null) {
                    // Example: with the cursor at 3 and the anchor at offset 10, moveBy(7) lands
                    // the cursor on 10.
                    scrollState.moveBy(scrollState.offsetOf(highlightLength) - scrollState.cursor);
                }
                // Collected up to the cursor set above, so the anchor decides which span counts as
                // the last one.
                List prevAllocations = SpanQueries.collect(scrollState, null, scrollState.cursor, null);
                SpanEntry topAllocation = (SpanEntry) CollectionUtils.lastOrNull(prevAllocations);
                Integer topPrefix = topAllocation != null ? topAllocation.styleId : null;
                List inherited = insets.entriesFor(topPrefix);
                // When the last span before the cursor has a style and there are inherited
                // entries, the first inherited entry is replaced by a synthetic one with the same
                // start that carries that style. For example, [A(start 5), B] with style 7 becomes
                // [SpanEntry(5, null, 7), B].
                if (topPrefix != null && !inherited.isEmpty()) {
                    SpanEntry firstTop = (SpanEntry) CollectionUtils.first(inherited);
                    List tail = CollectionUtils.drop(inherited, 1);
                    int firstLength = firstTop.start;
                    List synthetic = ListUtils.listOf(new SpanEntry(firstLength, null, topPrefix));
                    inherited = CollectionUtils.plus(synthetic, tail);
                }
                // Pairs the collected spans, followed by the possibly rewritten inherited entries,
                // with the remainder that insets reports.
                return new SpanResult(CollectionUtils.plus(prevAllocations, inherited), insets.remainder());
            }
            case 10: {
                LorvitoInputMethodService service = (LorvitoInputMethodService) payload;
                View view = (View) context;
                MutableBooleanState showKeyboard = (MutableBooleanState) target;
                // Uses the delete click sound, not the input one, with the same haptic feedback as
                // the extra keys.
                service.playFeedback(ClickEvent.Delete);
                view.performHapticFeedback(1);
                // Plays the delete click, then sets the keyboard state to shown.
                showKeyboard.setValue(Boolean.TRUE);
                return defaultReturn;
            }
            // Any kind not listed above lands here and detaches a view, so payload must be a
            // HostView.
            default: {
                // Cast to HostView but held as a View, so only View methods are used below.
                View contentView = (HostView) payload;
                AttachListener defaultObserver = (AttachListener) context;
                FontWeightKind window = (FontWeightKind) target;
                // Removes the attach listener from the view, then removes the window from the
                // listeners of the view's owners.
                contentView.removeOnAttachStateChangeListener(defaultObserver);
                // Runs after the listener is removed. The window is dropped from the listener set
                // of the owners that ownersOf finds for the view.
                PathResult.ownersOf(contentView).listeners.remove(window);
                return defaultReturn;
            }
        }
    }
}
