/*
 * Collects standalone helpers as static functions of one object: navigation options and navigator
 * names, word-list merging, text edits and extracted text, rect callbacks, constraint reordering,
 * lazy-list scrolling and prefetch indices, serialization errors, coroutine continuations and
 * cached vector icons. State kept between calls lives in the icon fields, in TextSizing.LAST, in
 * each palette's cached toggle colours and in the navigator name cache. Other functions change
 * only objects passed in or reached from them. The composable helpers read composer slots in a
 * fixed sequence, so their remembered values and effects must be requested in the same order on
 * every composition.
 */
package unnamed

// SharedUtils' library functions (navigation-common, compose-foundation, compose-ui, runtime-saveable,
// animation-core, material3, material-icons, serialization, kotlin-stdlib and coroutines copies),
// with partitionAndMerge, createNavState and strategyFor, which no job calls: SharedUtils.kt less
// its app functions (which stand in SharedUtilsApp.kt), unchanged and left out of the build. The real libraries serve their callers.
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.HandwritingGesture
import java.util.Arrays

object SharedUtilsLibrary {

    /**
     * Holds the bulleted-list icon once listBulletedIcon has built it, and is null before the
     * first call.
     */
    @JvmField
    var cachedListIcon: VectorIcon? = null

    /**
     * Holds the keyboard-tab icon once keyboardTabIcon has built it, and is null before the first
     * call.
     */
    @JvmField
    var cachedTabIcon: VectorIcon? = null

    @JvmField
    var extraIcon: VectorIcon? = null

    // Only an empty map yields a result; any entry is rejected as unsupported.
    @JvmStatic
    fun filterKeys(map: Map<*, *>, rb: Callback): ArrayList<Any?>? {
        // For an empty input map the result is an empty list, because keyed holds no entries when
        // the loop reads it.
        val keyed = LinkedHashMap<Any?, Any?>()
        val iterator = map.entries.iterator()
        if (!iterator.hasNext()) {
            val result = ArrayList<Any?>()
            for (key in keyed.keys) {
                if (rb.call(key as String) as Boolean) {
                    result.add(key)
                }
            }
            return result
        }
        // The first entry's value is read with !!, so a null value throws NullPointerException
        // before the unsupported error is raised.
        iterator.next().value!!
        ErrorHelper.unsupported()
        return null
    }

    @JvmStatic
    fun buildNavOptions(rb: Callback): NavOptions {
        // Runs the callback on a fresh builder, then copies its flags and pop-up target into a
        // NavOptions.
        val navOptionsBuilder = NavOptionsBuilder()
        val pending = PendingNavOptions()
        // -1 is set for popUpToId and both animations before the caller's block runs, so anything
        // the block leaves unset stays -1.
        var popUpToId = -1
        pending.enterAnim = -1
        pending.exitAnim = -1
        navOptionsBuilder.pending = pending
        navOptionsBuilder.popUpToId = -1
        // The callback configures the builder. Its launchSingleTop, restoreState, saveState and
        // pop-up settings are read only after it returns.
        rb.call(navOptionsBuilder)
        val launchSingleTop = navOptionsBuilder.launchSingleTop
        val restoreState = navOptionsBuilder.restoreState
        val popUpToRoute = navOptionsBuilder.popUpToRoute
        val saveState: Boolean
        // A popUpToRoute takes precedence; popUpToId is read only when no route was set.
        if (popUpToRoute != null) {
            saveState = navOptionsBuilder.saveState
            pending.route = popUpToRoute
        } else {
            popUpToId = navOptionsBuilder.popUpToId
            saveState = navOptionsBuilder.saveState
            pending.route = null
        }
        // The pending route mirrors popUpToRoute, so it is null whenever the block set a numeric
        // id or nothing at all.
        val route = pending.route as String?
        val enterAnim = pending.enterAnim
        if (route != null) {
            val exitAnim = pending.exitAnim
            NavRoutes.marker
            // A route becomes a numeric id by hashing it with this prefix. The route itself is
            // also kept on the options.
            val routeId = "android-app://androidx.navigation/".plus(route).hashCode()
            val navOptions = NavOptions(launchSingleTop, restoreState, routeId, false, saveState, enterAnim, exitAnim)
            navOptions.route = route
            return navOptions
        }
        val exitAnim = pending.exitAnim
        // With no route, popUpToId is the builder's id, or -1 when the block set none, and no
        // route is stored on the options.
        return NavOptions(launchSingleTop, restoreState, popUpToId, false, saveState, enterAnim, exitAnim)
    }

    @JvmStatic
    fun partitionAndMerge(items: ArrayList<*>, group: Int): List<*> {
        val inGroup = ArrayList<Any?>()
        val size = items.size
        var otherIndex = 0
        var groupIndex = 0
        // Every item must be a WordItem, or the cast throws ClassCastException. Both passes read
        // items in index order.
        while (groupIndex < size) {
            val item = items[groupIndex]
            groupIndex++
            if ((item as WordItem).group == group) {
                inGroup.add(item)
            }
        }
        // Matching items are sorted first and then deduplicated, keeping the first occurrence of
        // each.
        val grouped = CollectionUtils.distinct(CollectionUtils.sortedWith(inGroup, ItemComparator(14.toByte())))
        val others = ArrayList<Any?>()
        val size1 = items.size
        while (otherIndex < size1) {
            val item = items[otherIndex]
            otherIndex++
            if ((item as WordItem).group != group) {
                others.add(item)
            }
        }
        // Other items are shuffled, so their leading order differs between calls.
        val mixed = CollectionUtils.distinct(CollectionUtils.shuffled(others))
        val topGrouped = CollectionUtils.take(grouped, 15)
        val topMixed = CollectionUtils.take(mixed, 10)
        // The sorted top 7 come from the shuffled list, so they may repeat items already taken and
        // be dropped by distinct.
        val topSorted = CollectionUtils.take(CollectionUtils.sortedWith(mixed, ItemComparator(15.toByte())), 7)
        // distinct keeps each item's first position, so the full lists only add items not already
        // taken. With 20 grouped and 30 other items, the result is 15 grouped, 10 shuffled others,
        // up to 7 sorted others not yet present, the 5 remaining grouped, then the remaining
        // others: 50 items, each once.
        return CollectionUtils.distinct(
            CollectionUtils.plus(
                CollectionUtils.plus(
                    CollectionUtils.plus(CollectionUtils.plus(topGrouped, topMixed), topSorted),
                    grouped
                ),
                mixed
            )
        )
    }

    // Widens the range over whitespace next to punctuation or line breaks, then deletes it.
    @JvmStatic
    fun expandSelectionToWord(range: Long, text: AnnotatedText, adjustForWhitespace: Boolean, sink: EditSink) {
        var deleteRange = range
        if (adjustForWhitespace) {
            TextRanges.marker
            // The range packs its start in the high 32 bits and its end in the low 32 bits.
            var start = (deleteRange shr 32).toInt()
            var end = (deleteRange and 0xffffffffL).toInt()
            // Past either end of the text, the neighbour is taken as code point 10 (a line feed).
            // So the start and end of the text count as line breaks in the checks below.
            var after = 10
            var before: Int
            if (start > 0) {
                before = Character.codePointBefore(text, start)
            } else {
                before = 10
            }
            if (end < text.text.length) {
                after = Character.codePointAt(text, end)
            }
            // With whitespace before and punctuation or a line break after, the start walks back
            // over all the whitespace. In "a  b." deleting "b" (3..4), the range grows to 1..4, so
            // no stray spaces are left before the ".".
            if (UiSupport.isWhitespace(before) && (UiSupport.isPunctuation(after) || UiSupport.isLineBreak(after))) {
                do {
                    start -= Character.charCount(before)
                    // Stopping at 0 keeps codePointBefore from being called at index 0.
                    if (start == 0) {
                        break
                    }
                    before = Character.codePointBefore(text, start)
                } while (UiSupport.isWhitespace(before))
                deleteRange = TextRangePacker.pack(start, end)
            } else if (UiSupport.isWhitespace(after) && (UiSupport.isPunctuation(before) || UiSupport.isLineBreak(before))) {
                // This branch walks the end forward over whitespace. Deleting "ab" (0..2) in "ab
                // c" sees a line feed before it and a space after it, so the range grows to 0..4
                // and "c" is left with no leading spaces.
                while (true) {
                    end += Character.charCount(after)
                    // Stopping at the text length keeps codePointAt from reading past the end.
                    if (end != text.text.length) {
                        after = Character.codePointAt(text, end)
                        if (UiSupport.isWhitespace(after)) {
                            continue
                        }
                    }
                    deleteRange = TextRangePacker.pack(start, end)
                    break
                }
            }
        }
        // The cursor collapses at the range end, and the delete takes the range length before it
        // with 0 after. Both commands go in one batch so they are applied together.
        val cursor = (0xffffffffL and deleteRange).toInt()
        val setSelection = SetSelectionCommand(cursor, cursor)
        val length = TextRanges.length(deleteRange)
        val commands = arrayOf<EditCommand>(setSelection, DeleteSurroundingCommand(length, 0))
        val batch = EditBatch()
        batch.commands = commands
        sink.accept(batch)
    }

    @JvmStatic
    fun addRectNode(node: ModifierNode, callback: Callback): RectCallbackEntry {
        // Callbacks are keyed by this layout node's semantics id, so entries added for the same
        // layout node join one chain.
        val layoutNode = NodeLookup.requireLayoutNode(node)
        val id = layoutNode.semanticsId
        val rectManager = OwnerLookup.requireOwner(layoutNode).getRectManager()
        val callbacks = rectManager.callbacks
        val entries = callbacks.entries
        val entry = RectCallbackEntry()
        entry.owner = callbacks
        entry.id = id
        entry.node = node
        entry.callback = callback
        entry.lastRect = Long.MIN_VALUE
        // Entries with the same id form a singly linked chain. The first becomes the head, and
        // later ones are appended at the tail, so registration order is kept.
        var existing = entries.get(id)
        if (existing == null) {
            entries.set(id, entry)
            existing = entry
        }
        var last = existing as RectCallbackEntry
        if (last !== entry) {
            while (true) {
                val next = last.next ?: break
                last = next
            }
            last.next = entry
        }
        val parentLayoutNode = NodeLookup.requireLayoutNode(node.node)
        if (parentLayoutNode.placeIndex != -4) {
            val rects = rectManager.rects
            val index = rectManager.indexOf(parentLayoutNode)
            val data = rects.data as LongArray
            val i = index + 2
            // The mask clears bits 63 and 60 and the or sets them. The net effect is to set those
            // two bits in the third word of this node's slot.
            data[i] = data[i] and 0x6fffffffffffffffL or 0x9000000000000000uL.toLong()
        }
        // Dispatch follows the dirty flag and comes after the entry is linked into its chain, so
        // it already sees the new entry.
        rectManager.dirty = true
        rectManager.dispatchCallbacks()
        return entry
    }

    @JvmStatic
    fun rememberSavedState(pc: Composer): SaveableHolder {
        // The group opened here is closed by pc.end(false) before returning. It brackets the
        // factory slot and the saveable slots, so the two calls must stay paired.
        pc.startReplaceGroup(1967007413)
        // With no inputs, no change of keys ever resets the saved holder.
        val inputs = arrayOf<Any?>()
        val saver = SaveableHolder.SAVER
        // The factory is remembered once, so rememberSaveable sees the same producer on every
        // recomposition.
        var factory = pc.rememberedValue()
        if (factory === ComposerSentinel.EMPTY) {
            factory = HolderFactory(6.toByte())
            pc.updateRememberedValue(factory)
        }
        val holder = Saveables.rememberSaveable(inputs, saver, factory as Producer, pc, 384) as SaveableHolder
        // The registry is read again on every call, after the holder is obtained.
        holder.registry = pc.consume(SaveableLocals.REGISTRY) as SaveableRegistry
        pc.end(false)
        return holder
    }

    @JvmStatic
    fun subtractOrZero(value: Int, amount: Int): Int {
        // Int.MAX_VALUE passes through unchanged. Any other result is clamped at 0, so (5, 8)
        // gives 0 and (8, 5) gives 3.
        if (value == Int.MAX_VALUE) {
            return value
        }
        val difference = value - amount
        return if (difference < 0) 0 else difference
    }

    @JvmStatic
    fun createSubclassNotFoundError(baseClass: TypeRef, serialName: String?): SerializationFailure {
        // The base class's simple name appears in both the message and the hint.
        val scope = "in the polymorphic scope of '" + baseClass.simpleName() + "'"
        // A null serialName means the discriminator itself was absent, which gets a shorter
        // message and no hint.
        if (serialName == null) {
            val message = "Class discriminator was missing and no default serializers were registered ".plus(scope)
            return SerializationFailure(message, null)
        }
        // For serialName "Cat" under base "Animal", this reads: Serializer for subclass 'Cat' is
        // not found in the polymorphic scope of 'Animal'.
        val message = "Serializer for subclass '" + serialName + "' is not found " + scope
        val hint = Helpers.builderOf(
            "Check if class with serial name '", serialName,
            "' exists and serializer is registered in a corresponding SerializersModule.\nTo be registered automatically, class '",
            serialName, "' has to be '@Serializable', and the base class '"
        ).append(baseClass.simpleName())
            .append("' has to be sealed and '@Serializable'.").toString()
        return SerializationFailure(message, hint)
    }

    @JvmStatic
    fun rethrowWrapped(value: Any?) {
        // Only Failure values throw; any other value returns normally.
        if (value is Failure) {
            throw value.exception
        }
    }

    @JvmStatic
    fun multiplyFloatPairs(a: Long, b: Long): Long {
        // Each Long packs two floats, high and low 32 bits, and they are multiplied
        // component-wise. (2.0, 3.0) × (1.5, 0.5) gives (3.0, 1.5).
        val x = Float.fromBits((b shr 32).toInt()) * Float.fromBits((a shr 32).toInt())
        val y = Float.fromBits((b and 0xffffffffL).toInt()) * Float.fromBits((a and 0xffffffffL).toInt())
        // Masking the low half keeps a negative float's sign-extended bits from overwriting the
        // high half.
        return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
    }

    @JvmStatic
    fun toOrientedRect(constraints: Long, orientation: Orientation): Long {
        // Horizontal keeps width before height; vertical swaps them. For min/max width 10/100 and
        // height 20/50, vertical builds (20, 50, 10, 100).
        if (orientation == Orientation.Horizontal) {
            return ConstraintsFactory.create(
                ConstraintBits.minWidth(constraints), ConstraintBits.maxWidth(constraints),
                ConstraintBits.minHeight(constraints), ConstraintBits.maxHeight(constraints)
            )
        }
        return ConstraintsFactory.create(
            ConstraintBits.minHeight(constraints), ConstraintBits.maxHeight(constraints),
            ConstraintBits.minWidth(constraints), ConstraintBits.maxWidth(constraints)
        )
    }

    @JvmStatic
    fun toExtractedText(value: EditorValue): ExtractedText {
        val extracted = ExtractedText()
        val text = value.annotated.text
        extracted.text = text
        extracted.startOffset = 0
        extracted.partialEndOffset = text.length
        // A partialStartOffset of -1 reports the whole text rather than a partial change, matching
        // startOffset 0 and the full length.
        extracted.partialStartOffset = -1
        val selection = value.selection
        // Taking min and max reports a reversed selection in ascending order.
        extracted.selectionStart = TextRanges.min(selection)
        extracted.selectionEnd = TextRanges.max(selection)
        // Flag value 1 is ExtractedText.FLAG_SINGLE_LINE, set only when the text has no '\n'.
        extracted.flags = if (!StringUtils.containsChar(value.annotated.text, '\n')) 1 else 0
        return extracted
    }

    @JvmStatic
    fun toExtractedTextCompact(value: EditorValue): ExtractedText {
        // Builds the same ExtractedText as toExtractedText, field for field: whole text, ascending
        // selection and the single-line flag.
        val extracted = ExtractedText()
        val text = value.annotated.text
        extracted.text = text
        extracted.startOffset = 0
        extracted.partialEndOffset = text.length
        extracted.partialStartOffset = -1
        val selection = value.selection
        extracted.selectionStart = TextRanges.min(selection)
        extracted.selectionEnd = TextRanges.max(selection)
        extracted.flags = if (!StringUtils.containsChar(value.annotated.text, '\n')) 1 else 0
        return extracted
    }

    @JvmStatic
    fun pointerIdToString(id: Long): String {
        // A pointer id of 7 renders as PointerId(value=7).
        return "PointerId(value=" + id + ")"
    }

    @JvmStatic
    fun invokeWithContinuation(block: TwoArgFunction, receiver: Any?, completion: ContinuationRef): Any? {
        // Wraps completion so the block receives a continuation. An empty context gets the
        // restricted wrapper, and any other context gets the general wrapper, which carries that
        // context.
        val context = completion.context()
        val wrapped: BaseContinuation =
            if (context === EmptyContext.INSTANCE) RestrictedStartContinuation(completion) else StartContinuation(completion, context)
        // The arity is checked for two arguments, the receiver and the continuation, before block
        // is called.
        LayoutHelpers.checkArity(2, block)
        return block.call(receiver, wrapped)
    }


    @JvmStatic
    fun createNavState(callback: Callback): NavState {
        // The state gets a fresh NavItems and the given callback before its flags are created.
        val state = NavState()
        state.callback = callback
        val handle = NavStateHandle()
        handle.owner = state
        state.handle = handle
        state.items = NavItems()
        // All three flags start false, and the handle points back to its state.
        val initial = false
        state.firstFlag = RuntimeHelpers.mutableState(initial)
        state.secondFlag = RuntimeHelpers.mutableState(initial)
        state.thirdFlag = RuntimeHelpers.mutableState(initial)
        return state
    }

    @JvmStatic
    fun rememberRangeState(source: RangeSource, start: Float, end: Float, config: RangeConfig, pc: Composer): RangeState {
        // The same spec is used for both the state and its animator.
        val spec = AnimationDefaults.SPEC
        var remembered = pc.rememberedValue()
        val empty = ComposerSentinel.EMPTY
        // The state is created only on the first composition. Later start, end and source values
        // reach it only through the effects below.
        if (remembered === empty) {
            val created = RangeState()
            created.source = source
            created.start = start
            created.end = end
            created.spec = spec
            // current starts at start and is held as snapshot state.
            created.current = RuntimeHelpers.mutableState(start)
            created.animator = RangeAnimator(config, spec, created.start, created.end, null)
            pc.updateRememberedValue(created)
            remembered = created
        }
        val state = remembered as RangeState
        // The three rememberedValue calls read consecutive slots, so their order must stay the
        // same on every composition.
        val configChanged = pc.changedInstance(config)
        var effect = pc.rememberedValue()
        // The update lambda is rebuilt when the config instance changes. sideEffect runs it after
        // each applied composition.
        if (configChanged || effect === empty) {
            val update = RangeEffect(1.toByte())
            effect = update
            update.start = start
            update.state = state
            update.end = end
            update.config = config
            pc.updateRememberedValue(effect)
        }
        // The lambda passed here holds the start, end and config of the composition that built it.
        // A new start or end alone, with the same config instance, does not replace it.
        Effects.sideEffect(effect as Producer, pc)
        // changedInstance compares by identity, so a new but equal source object still rebuilds
        // the disposal lambda.
        val sourceChanged = pc.changedInstance(source)
        var dispose = pc.rememberedValue()
        // The disposal lambda is rebuilt when the source instance changes. The effect is keyed on
        // state, which is remembered once, so it starts on entering and disposes on leaving.
        if (sourceChanged || dispose === empty) {
            val disposal = DisposableLambda(13.toByte())
            dispose = disposal
            disposal.source = source
            disposal.state = state
            pc.updateRememberedValue(dispose)
        }
        Effects.disposableEffect(state, dispose as Callback, pc)
        return state
    }

    // Scrolls in bounded steps until the item is visible, then animates onto it and snaps.
    @JvmStatic
    suspend fun findBoundary(scope: LazyScrollScope, index: Int, itemsForTeleport: Int, density: DensityRef) {
        // An Int is compared with a float here. Any negative index raises before scrolling starts.
        if (!(index >= 0.0f)) {
            IndexErrors.raise("Index should be non-negative")
        }
        try {
            // These step limits are given in dp and turned into pixels. At density 2, the max step
            // is 5000 px, the teleport distance 3000 px and the min step 100 px.
            val maxStep = density.toPx(2500.0f)
            val teleportDistance = density.toPx(1500.0f)
            val minStep = density.toPx(50.0f)
            // keepGoing is a box so the step action can clear it from inside the animation and end
            // the loop.
            val keepGoing = BoolBox()
            keepGoing.value = true
            val animState = ObjectBox()
            animState.value = GraphicsSupport.animationState(30, 0.0f)
            // An index that is already visible skips the stepping loop and goes straight to the
            // final animation through ItemFoundException.
            if (isItemVisible(scope, index)) {
                val distance = LazyScrollScope.distanceTo(scope, index)
                throw ItemFoundException(distance, animState.value as AnimState)
            }
            // The direction is fixed once from the first visible index and is not re-evaluated
            // while stepping.
            val forward = index > (scope.state as ListScrollState).firstVisibleIndex()
            val attempts = IntBox()
            // attempts counts steps starting from 1. It is shared with the step action and raised
            // after each animateTo returns.
            attempts.value = 1
            // The loop runs while the step action leaves keepGoing true and the list has items.
            // Leaving it this way returns without the final snapToItem; only the
            // ItemFoundException path reaches the snap.
            while (keepGoing.value && (scope.state as ListScrollState).layoutInfo().totalItemsCount > 0) {
                val distance = LazyScrollScope.distanceTo(scope, index)
                var target: Float
                // A step is the remaining distance, raised to at least minStep and signed by
                // direction. Distances of maxStep or more are capped at ±maxStep. With minStep 100
                // px, a distance of 30 px backward gives -100.
                if (Math.abs(distance) < maxStep) {
                    target = Math.max(Math.abs(distance.toFloat()), minStep)
                    if (!forward) {
                        target = -target
                    }
                } else if (forward) {
                    target = maxStep
                } else {
                    target = -maxStep
                }
                // The velocity is zeroed before each step, so every step's animation starts from
                // rest.
                val stepState = GraphicsSupport.copyWithVelocity(animState.value as AnimState, 0.0f)
                animState.value = stepState
                val previous = FloatBox()
                val current = animState.value as AnimState
                val velocity = current.converter.fromVector.call(current.velocityVector)
                val moving = !((velocity as Number).toFloat() == 0.0f)
                val step = ScrollStepAction()
                step.scope = scope
                step.index = index
                step.target = target
                step.previous = previous
                step.keepGoing = keepGoing
                step.forward = forward
                step.teleportDistance = teleportDistance
                step.attempts = attempts
                step.teleportCount = itemsForTeleport.toByte()
                step.animState = animState
                // The step action holds the keepGoing, attempts and animState boxes, so it can
                // stop the loop or replace the state between steps.
                AnimationRunner.animateTo(stepState, target, null, moving, step)
                attempts.value++
            }
            return
        } catch (found: ItemFoundException) {
            // This is reached once the target is visible. The last animation covers the remaining
            // distance, and the snap that follows lands exactly on the item.
            val finalState = GraphicsSupport.copyWithVelocity(found.state, 0.0f)
            val target = found.distance.toFloat()
            val previous = FloatBox()
            val stopped = (finalState.converter.fromVector.call(finalState.velocityVector) as Number).toFloat() == 0.0f
            val finish = FinishScrollAction(1.toByte())
            finish.target = target
            finish.previous = previous
            finish.scope = scope
            AnimationRunner.animateTo(finalState, target, null, !stopped, finish)
        }
        (scope.state as ListScrollState).snapToItem(index)
    }

    @JvmStatic
    fun hasPassedItem(forward: Boolean, scope: LazyScrollScope, index: Int): Boolean {
        // Going forward, the item counts as passed once the first visible index is beyond it, or
        // equal to it with a positive offset. Backward uses the reverse comparisons.
        if (forward) {
            val state = scope.state as ListScrollState
            // Going forward with index 5, a first visible index of 5 at offset 12 counts as
            // passed, while offset 0 does not.
            if (state.firstVisibleIndex() > index || state.firstVisibleIndex() == index && state.firstVisibleOffset() > 0) {
                return true
            }
        } else {
            val state = scope.state as ListScrollState
            if (state.firstVisibleIndex() < index || state.firstVisibleIndex() == index && state.firstVisibleOffset() < 0) {
                return true
            }
        }
        return false
    }

    // Sorted indices of the prefetch ranges plus pinned items outside of them.
    @JvmStatic
    fun collectItemIndices(provider: ItemProvider, pinned: PinnedHolder, prefetch: PrefetchRanges): IntListBuilder? {
        // Pinned items are read once, from a snapshot of the pinned state.
        val pinnedItems = CoreHelpers.snapshotOf(pinned.pinnedState).items
        val ranges = prefetch.ranges
        val rangeCount = ranges.size
        // A minIndex of 1 with a maxIndex of 0 leaves the range loop below empty when there are no
        // prefetch ranges.
        var minIndex = 1
        // Nothing to prefetch and nothing pinned returns the shared empty list rather than a new
        // builder.
        if (rangeCount == 0 && pinnedItems.isEmpty()) {
            return EmptyIntList.INSTANCE
        }
        val result = IntListBuilder()
        val maxIndex: Int
        if (prefetch.ranges.size != 0) {
            val startCount = ranges.size
            if (startCount == 0) {
                StateErrors.noSuchElement("MutableVector is empty.")
                return null
            }
            val starts = ranges.content
            // Only the lowest start and the highest end are used, so gaps between ranges are
            // filled. Starts 3 and 10 with ends 5 and 12, and 11 items, give min 3 and max min(12,
            // 10) = 10, so 3..10 are all added.
            minIndex = (starts[0] as IndexRange).start
            for (i in 0 until startCount) {
                val start = (starts[i] as IndexRange).start
                if (start < minIndex) {
                    minIndex = start
                }
            }
            // A negative lowest start raises before any index is added.
            if (minIndex < 0) {
                IndexErrors.raise("negative minIndex")
            }
            val endCount = ranges.size
            if (endCount == 0) {
                StateErrors.noSuchElement("MutableVector is empty.")
                return null
            }
            val ends = ranges.content
            var end = (ends[0] as IndexRange).end
            for (i in 0 until endCount) {
                val candidate = (ends[i] as IndexRange).end
                if (candidate > end) {
                    end = candidate
                }
            }
            // The end is clamped to the last valid index. Both bounds are inclusive in the loop
            // below.
            maxIndex = Math.min(end, provider.itemCount() - 1)
        } else {
            // With no ranges, this 0 and minIndex 1 keep the range empty, and every valid pinned
            // index, including 0, passes the outside-the-range check.
            maxIndex = 0
        }
        val pinnedCount = pinnedItems.count()
        for (i in 0 until pinnedCount) {
            val item = pinnedItems.get(i) as PinnedItem
            // Each pinned item's position is resolved from its key, with its stored index passed
            // along.
            val found = IndexLookup.findIndexByKey(provider, item.key, item.index)
            // A pinned index is added only if it lies outside min..max, so it is never added
            // twice, and only if it is a real position in 0 until itemCount.
            if ((minIndex > found || found > maxIndex) && found >= 0 && found < provider.itemCount()) {
                result.add(found)
            }
        }
        if (minIndex <= maxIndex) {
            while (true) {
                result.add(minIndex)
                if (minIndex == maxIndex) {
                    break
                }
                minIndex++
            }
        }
        val size = result.size
        if (size == 0) {
            return result
        }
        val content = result.content
        // Only the first size slots of the backing array hold values, so only they are sorted.
        Arrays.sort(content, 0, size)
        return result
    }

    @JvmStatic
    fun unwrapInline(descriptor: Descriptor): Descriptor {
        if (CoreHelpers.areEqual(descriptor.kind(), DescriptorKinds.SPECIAL)) {
            return descriptor
        }
        // Inline descriptors are unwrapped through element 0 until a non-inline descriptor or a
        // SPECIAL kind is reached.
        return if (descriptor.isInline()) unwrapInline(descriptor.elementAt(0)) else descriptor
    }

    @JvmStatic
    fun classDiscriminator(descriptor: Descriptor, json: JsonSettings): String {
        // A ClassDiscriminator annotation on the descriptor overrides the configured
        // discriminator.
        for (annotation in descriptor.getAnnotations() as List<Annotation>) {
            // The first ClassDiscriminator annotation found wins, even if later ones exist.
            if (annotation is ClassDiscriminator) {
                return annotation.discriminator
            }
        }
        return json.configuration.classDiscriminator as String
    }

    @JvmStatic
    fun toOrientedInsets(constraints: Long, orientation: Orientation): Long {
        val minMain: Int
        val maxMain: Int
        val minCross: Int
        val maxCross: Int
        // The main axis goes first, as in toOrientedRect.
        if (orientation == Orientation.Horizontal) {
            minMain = ConstraintBits.minWidth(constraints)
            maxMain = ConstraintBits.maxWidth(constraints)
            minCross = ConstraintBits.minHeight(constraints)
            maxCross = ConstraintBits.maxHeight(constraints)
        } else {
            minMain = ConstraintBits.minHeight(constraints)
            maxMain = ConstraintBits.maxHeight(constraints)
            minCross = ConstraintBits.minWidth(constraints)
            maxCross = ConstraintBits.maxWidth(constraints)
        }
        return ConstraintsFactory.create(minMain, maxMain, minCross, maxCross)
    }

    /**
     * For width 10..100 and height 20..50, mask 4 gives width 0..100 and height 20..50, while mask
     * 0 gives width 0..100 and height 0..50.
     */
    @JvmStatic
    fun copyWithZeroMins(mask: Int, constraints: Long): Long {
        // The min width is always 0. The min height is kept only when bit 4 of mask is set.
        return ConstraintsFactory.create(
            0, ConstraintBits.maxWidth(constraints),
            if ((mask and 4) != 0) ConstraintBits.minHeight(constraints) else 0,
            ConstraintBits.maxHeight(constraints)
        )
    }

    @JvmStatic
    fun strategyFor(mode: Int): NodeSupport {
        // Only mode 1 selects AlternateNodeSupport; every other mode gets the default.
        if (mode != 0) {
            if (mode != 1) {
                return DefaultNodeSupport()
            }
            return AlternateNodeSupport()
        }
        return DefaultNodeSupport()
    }

    @JvmStatic
    fun createContinuation(receiver: ContinuationRef, completion: ContinuationRef, block: TwoArgFunction): ContinuationRef {
        // A block that is itself a BaseContinuation creates its own continuation from completion
        // and receiver. Other blocks are wrapped, with the restricted form chosen for an empty
        // context.
        if (block is BaseContinuation) {
            return block.create(completion, receiver)
        }
        val context = completion.context()
        if (context === EmptyContext.INSTANCE) {
            return RestrictedCreateContinuation(completion, receiver, block)
        }
        return CreateContinuation(completion, context, block, receiver)
    }

    @JvmStatic
    fun failureOf(exception: Throwable): Failure {
        // Wraps the throwable so rethrowWrapped can throw it again later.
        val failure = Failure()
        failure.exception = exception
        return failure
    }

    @JvmStatic
    fun pointerIdEquals(first: Long, second: Long): Boolean {
        // Pointer ids compare by raw value, the same value pointerIdToString prints.
        return first == second
    }

    @JvmStatic
    fun commitFallbackText(gesture: HandwritingGesture, sink: EditSink): Int {
        val fallbackText = gesture.fallbackText
        // Without fallback text, nothing is sent to the sink.
        if (fallbackText == null) {
            return 3
        }
        // Committing the fallback text is the only edit sent to the sink for the gesture.
        sink.accept(CommitTextCommand(fallbackText, 1))
        return 5
    }

    @JvmStatic
    fun obtainTextSizing(
        previous: TextSizing?,
        direction: LayoutDirectionRef,
        style: TextStyleRef,
        density: DensityRef,
        fontResolver: FontResolver
    ): TextSizing {
        // Reuse needs identical direction and font resolver, an equal resolved style and an equal
        // density value. fontScale is not compared.
        if (previous != null && direction === previous.direction && TextSupport.resolveStyle(style, direction).equals(previous.style)
            && density.density() == previous.density.density && fontResolver === previous.fontResolver) {
            return previous
        }
        // This falls back to the most recently built sizing shared across callers; each new one
        // replaces it.
        val last = TextSizing.LAST
        if (last != null && direction === last.direction && TextSupport.resolveStyle(style, direction).equals(last.style)
            && density.density() == last.density.density && fontResolver === last.fontResolver) {
            return last
        }
        // The already resolved style is resolved once more for resolvedStyle.
        val resolved = TextSupport.resolveStyle(style, direction)
        val densityValue = NodeSupport.densityOf(density.density(), density.fontScale())
        val sizing = TextSizing()
        sizing.direction = direction
        sizing.style = resolved
        sizing.density = densityValue
        sizing.fontResolver = fontResolver
        sizing.resolvedStyle = TextSupport.resolveStyle(resolved, direction)
        // The cached width and height start as NaN, which compares unequal to every measured
        // value.
        sizing.cachedWidth = Float.NaN
        sizing.cachedHeight = Float.NaN
        // Writing LAST makes this sizing the fallback for the next call with matching inputs, from
        // any caller.
        TextSizing.LAST = sizing
        return sizing
    }

    @JvmStatic
    fun listBulletedIcon(): VectorIcon {
        // The icon is built on the first call and returned from the field afterwards.
        val cached = cachedListIcon
        if (cached != null) {
            return cached
        }
        val builder = IconBuilder("AutoMirrored.Rounded.FormatListBulleted", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
        VectorDefaults.fillType
        val fill = SolidFill(ColorValue.BLACK)
        // Three bullets are drawn as circles of diameter 3 centred at x 4 and y 6, 12 and 18.
        // Three bars 2 units tall with rounded ends then run from x 7 to 21 at the same heights.
        val path = Helpers.startPath(4.0f, 10.5f)
        path.curveToRelative(-0.83f, 0.0f, -1.5f, 0.67f, -1.5f, 1.5f)
        path.reflectiveCurveToRelative(0.67f, 1.5f, 1.5f, 1.5f)
        path.reflectiveCurveToRelative(1.5f, -0.67f, 1.5f, -1.5f)
        path.reflectiveCurveToRelative(-0.67f, -1.5f, -1.5f, -1.5f)
        path.close()
        path.moveTo(4.0f, 4.5f)
        path.curveToRelative(-0.83f, 0.0f, -1.5f, 0.67f, -1.5f, 1.5f)
        path.reflectiveCurveTo(3.17f, 7.5f, 4.0f, 7.5f)
        path.reflectiveCurveTo(5.5f, 6.83f, 5.5f, 6.0f)
        path.reflectiveCurveTo(4.83f, 4.5f, 4.0f, 4.5f)
        path.close()
        path.moveTo(4.0f, 16.5f)
        path.curveToRelative(-0.83f, 0.0f, -1.5f, 0.68f, -1.5f, 1.5f)
        path.reflectiveCurveToRelative(0.68f, 1.5f, 1.5f, 1.5f)
        path.reflectiveCurveToRelative(1.5f, -0.68f, 1.5f, -1.5f)
        path.reflectiveCurveToRelative(-0.67f, -1.5f, -1.5f, -1.5f)
        path.close()
        path.moveTo(8.0f, 19.0f)
        path.horizontalLineToRelative(12.0f)
        path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
        path.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f)
        path.lineTo(8.0f, 17.0f)
        path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
        path.reflectiveCurveToRelative(0.45f, 1.0f, 1.0f, 1.0f)
        path.close()
        path.moveTo(8.0f, 13.0f)
        path.horizontalLineToRelative(12.0f)
        path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
        path.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f)
        path.lineTo(8.0f, 11.0f)
        path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
        path.reflectiveCurveToRelative(0.45f, 1.0f, 1.0f, 1.0f)
        path.close()
        path.moveTo(7.0f, 6.0f)
        path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
        path.horizontalLineToRelative(12.0f)
        path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
        path.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f)
        path.lineTo(8.0f, 5.0f)
        path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
        path.close()
        // path.nodes holds every command added above, so all the shapes are added as one path
        // sharing the black fill.
        IconBuilder.addPath(builder, path.nodes as ArrayList<*>, fill)
        val icon = builder.build()
        cachedListIcon = icon
        return icon
    }

    @JvmStatic
    fun keyboardTabIcon(): VectorIcon {
        // This is built once and cached like the list icon.
        val cached = cachedTabIcon
        if (cached != null) {
            return cached
        }
        val builder = IconBuilder("AutoMirrored.Rounded.KeyboardTab", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
        VectorDefaults.fillType
        val fill = SolidFill(ColorValue.BLACK)
        // Draws an arrow whose shaft spans y 11 to 13 from x 1 and whose head reaches about x 18.7
        // at y 12. A rounded bar at x 20 to 22 then runs from y 6 to 18.
        val path = IconPathBuilder(27.toByte())
        path.moveTo(12.29f, 8.12f)
        path.lineTo(15.17f, 11.0f)
        path.horizontalLineTo(2.0f)
        path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
        path.reflectiveCurveToRelative(0.45f, 1.0f, 1.0f, 1.0f)
        path.horizontalLineToRelative(13.17f)
        path.lineToRelative(-2.88f, 2.88f)
        path.curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
        path.curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
        path.lineToRelative(4.59f, -4.59f)
        path.curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
        path.lineTo(13.7f, 6.7f)
        path.curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
        path.curveToRelative(-0.38f, 0.39f, -0.39f, 1.03f, 0.0f, 1.42f)
        path.close()
        path.moveTo(20.0f, 7.0f)
        path.verticalLineToRelative(10.0f)
        path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
        path.reflectiveCurveToRelative(1.0f, -0.45f, 1.0f, -1.0f)
        path.verticalLineTo(7.0f)
        path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
        path.reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f)
        path.close()
        IconBuilder.addPath(builder, path.nodes as ArrayList<*>, fill)
        val icon = builder.build()
        cachedTabIcon = icon
        return icon
    }

    @JvmStatic
    fun parentDataValue(item: MeasuredItem): Any? {
        // Parent data of any other type yields null.
        val data = item.parentData()
        val rowColumnData: RowColumnData?
        if (data is RowColumnData) {
            rowColumnData = data
        } else {
            rowColumnData = null
        }
        if (rowColumnData != null) {
            // Only RowColumnData carries a payload, and that payload may itself be null.
            return rowColumnData.payload
        }
        return null
    }

    @JvmStatic
    fun navigatorName(navigatorClass: Class<*>): String? {
        val cache = NavigatorNames.cache
        // The cache is checked first, so the annotation is read at most once for each class that
        // has a name.
        var name = cache.get(navigatorClass) as String?
        if (name == null) {
            val annotation = navigatorClass.getAnnotation(NavigatorName::class.java)
            if (annotation != null) {
                name = annotation.value
            } else {
                name = null
            }
            // A missing or empty name raises. Only non-empty names are cached per class.
            if (name == null || name.length <= 0) {
                StateErrors.illegalArgument("No @Navigator.Name annotation found for ".plus(navigatorClass.simpleName))
                return null
            }
            cache.put(navigatorClass, name)
        }
        return name
    }

    @JvmStatic
    fun directionAt(layout: TextLayoutData, offset: Int): TextDirectionKind {
        val input = layout.input
        val paragraphs = layout.paragraphs
        if (input.annotated.text.length != 0) {
            val line = paragraphs.lineForOffset(offset)
            // Bidi run direction is used only when the offset shares a line with a neighbouring
            // offset. Empty text and offsets alone on their line use the paragraph direction.
            if (offset != 0 && line == paragraphs.lineForOffset(offset - 1)
                || offset != input.annotated.text.length && line == paragraphs.lineForOffset(offset + 1)) {
                // In one-line text "abc", offset 1 is on the same line as offset 0, so its bidi
                // run direction is returned.
                return layout.bidiRunDirection(offset)
            }
        }
        return layout.paragraphDirection(offset)
    }

    @JvmStatic
    fun rememberSelectionColors(textColor: Long, checkedColor: Long, pc: Composer): ToggleColors {
        val transparent = ColorValue.TRANSPARENT
        val disabled = ColorValue.withAlpha(0.38f, checkedColor)
        val palette = (pc.consume(ThemeLocals.THEME) as ThemeHolder).palette
        // The content colour is read on every call but is used only when the palette's defaults
        // are first built.
        val contentColor = (pc.consume(ContentColor.LOCAL) as ColorValue).value
        // The defaults are built once per palette and cached on it. copy then overrides them with
        // the given colours, with the disabled colour at 38% alpha of checkedColor.
        val cached = palette.cachedToggleColors
        val colors: ToggleColors
        if (cached == null) {
            val unspecified = ColorValue.UNSPECIFIED
            val created = ToggleColors(unspecified, contentColor, unspecified, ColorValue.withAlpha(0.38f, contentColor))
            palette.cachedToggleColors = created
            colors = created
        } else {
            colors = cached
        }
        return colors.copy(textColor, checkedColor, transparent, disabled)
    }

    @JvmStatic
    fun intercepted(continuation: ContinuationRef): ContinuationRef {
        val base: ContinuationBase?
        if (continuation is ContinuationBase) {
            base = continuation
        } else {
            base = null
        }
        if (base != null) {
            // The interception result is stored on the continuation, so the interceptor is looked
            // up at most once. Without an interceptor, the continuation itself is stored.
            val existing = base.intercepted
            if (existing == null) {
                val interceptor = base.context().get(ComposeDefaults.INTERCEPTOR_KEY) as Interceptor?
                val wrapped: ContinuationRef
                if (interceptor != null) {
                    val dispatched = DispatchedWrapper(-1)
                    wrapped = dispatched
                    dispatched.dispatcher = interceptor
                    dispatched.continuation = base
                    dispatched.state = Markers.UNDEFINED
                    dispatched.countOrElement = ThreadContexts.count(base.context())
                } else {
                    wrapped = base
                }
                base.intercepted = wrapped
                return wrapped
            }
            return existing
        }
        // Continuations that are not ContinuationBase are returned unchanged.
        return continuation
    }

    @JvmStatic
    fun isItemVisible(scope: LazyScrollScope, index: Int): Boolean {
        // Both ends are inclusive.
        val first = (scope.state as ListScrollState).firstVisibleIndex()
        // With items 3..8 visible, indices 3 and 8 count as visible and 9 does not.
        return index <= scope.lastVisibleIndex() && first <= index
    }
}
