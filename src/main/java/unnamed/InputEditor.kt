/*
 * Hosts many unrelated behaviours in one class: each instance carries a kind byte and two untyped
 * slots, primary and secondary, and every method casts those slots to the types its role needs. A
 * call that does not match how the instance was filled fails with a ClassCastException. The
 * constructors set the kind and fill the slots for a few roles, and the rest are filled from
 * outside, as the companion's DEFAULT shows. collect and toString branch on kind, while the other
 * methods assume a fixed slot layout. sortAndDispatch drains a node list and hands each pending
 * node to the recursive dispatchDirtyNodes.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.view.View
import android.view.autofill.AutofillId
import android.view.autofill.AutofillManager
import android.view.contentcapture.ContentCaptureSession
import android.view.inputmethod.InputMethodManager

import java.util.Arrays
import java.util.concurrent.locks.ReentrantReadWriteLock

open class InputEditor : ProgressListener, Cancellable, EmojiCallback, ValueFlow, GraphemeCursor, ParseResult,
    SetConsumer, Equivalence, TraceProvider {
    /**
     * Set once by each constructor and never changed; only collect and toString read it.
     */
    @JvmField
    val kind: Byte

    /**
     * Untyped slot whose type depends on the role: an AnimState, TextPaint, list, cached system
     * service, edit buffer or reusable array, among others.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Untyped companion slot to secondary; several methods also replace it with their latest
     * result, such as a launched job, an EmojiSpannable or an EditorValue.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Kind 21 starts with a float AnimState at 0.0f, whose vector comes from the converter and
     * whose two times are Long.MIN_VALUE; primary stays null until startAnimation stores a job
     * there.
     */
    constructor() {
        this.kind = 21
        val converter = Converters.floatConverter
        val value = 0.0f
        secondary = AnimState(
            converter,
            value,
            converter.toVector.convert(value) as AnimVector,
            Long.MIN_VALUE,
            Long.MIN_VALUE,
            false
        )
    }

    /**
     * Both slots stay null, so the caller must fill them before calling any method that casts them
     * to a non-null type.
     */
    constructor(kind: Byte) {
        this.kind = kind
    }

    /**
     * Stores the same request in both slots, so methods reading either slot see one object.
     */
    constructor(request: CancellableRequest) {
        this.kind = 4
        this.secondary = request
        this.primary = request
    }

    /**
     * Cancels any job that is still stored and starts over from a fresh state at 0.0f; primary
     * keeps the cancelled handle until startAnimation replaces it.
     */
    fun resetAnimation() {
        val job: TaskHandle? = primary as LaunchedTask?
        job?.cancel(null)
        secondary = AnimState(Converters.floatConverter, 0.0f, null, 60)
    }

    /**
     * Deltas up to one dp do nothing; with a density of 2, the limit is 2px, so a delta of 1.5 is
     * ignored.
     */
    fun startAnimation(delta: Float, density: ScreenDensity, scope: TaskScope) {
        if (delta <= density.dpToPx(1.0f)) {
            return
        }
        // Enters the current snapshot for the reads below; the finally block restores the previous
        // snapshot and read observer even if a cast or the launch throws.
        val snapshot = SnapshotUtils.current()
        val observer: ReadCallback? = snapshot?.readObserver()
        val previous = SnapshotUtils.enter(snapshot)
        try {
            // Read before the old job is cancelled, so a running state continues from the value it
            // has actually reached.
            val current = ((secondary as AnimState).valueState.value as Number).toFloat()
            val job: TaskHandle? = primary as LaunchedTask?
            job?.cancel(null)
            val state = secondary as AnimState
            // While running, the value moves by -delta from where it is (10 with delta 4 gives 6);
            // when idle, a new state starts at -delta.
            if (state.isRunning) {
                secondary = TaskUtils.withValue(state, current - delta)
            } else {
                secondary = AnimState(Converters.floatConverter, -delta, null, 60)
            }
            // The new job is kept in primary so that the next startAnimation or resetAnimation can
            // cancel it.
            primary = TaskUtils.launch(scope, null, LaunchedBlock(this, null, 4), 3)
        } finally {
            SnapshotUtils.restore(snapshot, previous, observer)
        }
    }

    /**
     * Null until handleEmoji has added at least one span.
     */
    final override fun result(): Any? {
        return primary as EmojiSpannable?
    }

    /**
     * Uses Paint's text-run cursor over the whole text with option 2, the mirror of nextCursor's
     * option 0; the result is -1 when the platform finds no valid cursor.
     */
    final override fun previousCursor(i: Int): Int {
        val paint: Paint = secondary as TextPaint
        val text = primary as CharSequence
        return paint.getTextRunCursor(text, 0, text.length, false, i, 2)
    }

    /**
     * Returns UnitResult.INSTANCE when the upstream finishes and the suspension marker when it
     * suspends; the branches differ only in adapter type and payload.
     */
    final override fun collect(collector: ValueCollector?, continuation: TaskContinuation?): Any? {
        val kind = this.kind
        val unit: Any = UnitResult.INSTANCE
        when (kind.toInt()) {
            11 -> {
                val cont: ListCollectContinuation
                // A continuation of this type whose sign bit is set is being resumed, so the bit
                // is cleared and its label reused; any other continuation is wrapped in a new one.
                if (continuation is ListCollectContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
                    cont = continuation
                    cont.label = cont.label - Int.MIN_VALUE
                } else {
                    cont = ListCollectContinuation(this, continuation)
                }
                val result = cont.result
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val label = cont.label
                // Label 1 means the upstream suspended earlier and has now resumed, so only a
                // stored failure is rethrown; any other non-zero label is reported as an illegal
                // state.
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CommonUtils.throwOnFailure(result)
                } else {
                    CommonUtils.throwOnFailure(result)
                    val upstream = primary as ValueFlow
                    val items = secondary as ArrayList<*>
                    val adapter = CollectorAdapter(1)
                    adapter.downstream = collector
                    adapter.payload = items
                    // The label is set before collecting so that, if the upstream suspends,
                    // resumption takes the label-1 path instead of collecting again.
                    cont.label = 1
                    if (upstream.collect(adapter, cont) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Keeps no state machine of its own: it passes the caller's continuation straight
            // through and maps any non-suspended outcome to unit.
            12 -> {
                val ref = ValueRef()
                val source: CollectSource = primary as SharedSource
                val state = secondary as SourceState
                val scoped = ScopedCollector(1)
                scoped.ref = ref
                scoped.downstream = collector
                scoped.state = state
                val outcome = source.collect(scoped, continuation)
                return if (outcome === CoroutineState.COROUTINE_SUSPENDED) outcome else unit
            }
            else -> {
                val cont: MappedCollectContinuation
                if (continuation is MappedCollectContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
                    cont = continuation
                    cont.label = cont.label - Int.MIN_VALUE
                } else {
                    cont = MappedCollectContinuation(this, continuation)
                }
                val result = cont.result
                val suspended = CoroutineState.COROUTINE_SUSPENDED
                val label = cont.label
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CommonUtils.throwOnFailure(result)
                } else {
                    CommonUtils.throwOnFailure(result)
                    val upstream = primary as ValueFlow
                    val transform = secondary as MapTransform
                    val adapter = CollectorAdapter(4)
                    adapter.downstream = collector
                    adapter.payload = transform
                    cont.label = 1
                    if (upstream.collect(adapter, cont) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
        }
    }

    /**
     * onCancel runs only when compareAndSet(1, 1) returns false.
     */
    final override fun cancel() {
        if (!(secondary as AtomicFlag).compareAndSet(1, 1)) {
            (primary as CancelTarget).onCancel()
        }
    }

    // Removes elements whose key has already been counted seven times.
    final override fun filterRepeats(set: ObservedSet) {
        // Cleared at the start of each call, so counts never carry over between passes.
        val counts = secondary as CountMap
        counts.clear()
        val linked = set.backing as LinkedSet
        val elements = linked.elements
        val links = linked.links
        var next: Int
        // Follows the linked order from head until the Int.MAX_VALUE sentinel, reading the next
        // index from bits 31 and up of the link before the current element can be removed.
        var index = linked.head
        while (index != Int.MAX_VALUE) {
            next = ((links[index] shr 31) and 0x7fffffffL).toInt()
            val element = elements[index]
            val key = (primary as KeyMapper).map(element)
            val slot = counts.indexOf(key)
            var count: Int
            if (slot >= 0) {
                count = counts.values[slot]
            } else {
                count = 0
            }
            // The count stops at 7 and is not raised further; with nine elements of one key, the
            // first seven stay and the last two are removed.
            if (count == 7) {
                set.remove(element)
            } else {
                count++
                counts.set(count, key)
            }
            index = next
        }
    }

    /**
     * Returns primary's trace unchanged when the writer has no parent; otherwise the trace built
     * from the writer at that parent is placed in front of it.
     */
    final override fun trace(group: Int?): List<*> {
        val list = (primary as TraceProvider).trace(null)
        val writer = secondary as SlotWriter
        val parent = writer.parent
        if (parent < 0) {
            return list
        }
        return CollectionUtils.plus(
            TreeUtils.buildTrace(writer, group, parent, writer.slotAt(writer.groups, parent)),
            list
        )
    }

    /**
     * Same cursor query as previousCursor, but with option 0.
     */
    final override fun nextCursor(i: Int): Int {
        val paint: Paint = secondary as TextPaint
        val text = primary as CharSequence
        return paint.getTextRunCursor(text, 0, text.length, false, i, 0)
    }

    /**
     * Returns true in every case; a glyph with flag bit 4 set is skipped without a span.
     */
    final override fun handleEmoji(sequence: CharSequence, start: Int, end: Int, glyph: EmojiGlyph): Boolean {
        if ((glyph.flags and 4) > 0) {
            return true
        }
        // Created on the first span only: a Spannable input is wrapped as it is, and any other
        // text is first copied into a SpannableString.
        if (primary as EmojiSpannable? == null) {
            primary = EmojiSpannable(if (sequence is Spannable) sequence else SpannableString(sequence))
        }
        secondary as SpanFactory
        // Each span gets fresh font metrics, a width of -1 and a ratio of 1.0 before it is
        // attached over start until end.
        val span = EmojiSpan()
        span.fontMetrics = Paint.FontMetricsInt()
        span.width = -1
        span.ratio = 1.0f
        span.glyph = glyph
        (primary as EmojiSpannable).setSpan(span, start, end, 33)
        return true
    }

    final override fun hasTrace(): Boolean {
        return (primary as TraceProvider).hasTrace()
    }

    /**
     * Two values count as equivalent when their mapped keys are equal, even if the values
     * themselves differ.
     */
    final override fun equivalent(first: Any?, second: Any?): Boolean {
        val mapper = primary as KeyMapper
        return Equality.areEqual(mapper.map(first), mapper.map(second))
    }

    override fun onProgress(index: Int, fraction: Float) {}

    /**
     * Returns the cursor after i only if a further cursor after that one also exists; if either
     * query gives -1, the result is -1.
     */
    final override fun nextGraphemeBoundary(i: Int): Int {
        val paint: Paint = secondary as TextPaint
        val text = primary as CharSequence
        val textRunCursor = paint.getTextRunCursor(text, 0, text.length, false, i, 0)
        if (textRunCursor != -1
            && (secondary as TextPaint).getTextRunCursor(text, 0, text.length, false, textRunCursor, 0) != -1
        ) {
            return textRunCursor
        }
        return -1
    }

    /**
     * Mirror of nextGraphemeBoundary using option 2: the cursor before i must itself have a valid
     * cursor before it.
     */
    final override fun previousGraphemeBoundary(i: Int): Int {
        val paint: Paint = secondary as TextPaint
        val text = primary as CharSequence
        val textRunCursor = paint.getTextRunCursor(text, 0, text.length, false, i, 2)
        if (textRunCursor != -1
            && (secondary as TextPaint).getTextRunCursor(text, 0, text.length, false, textRunCursor, 2) != -1
        ) {
            return textRunCursor
        }
        return -1
    }

    /**
     * Searches the nested editor's primary list linearly for the first pointer with a matching id;
     * an empty list or no match gives false.
     */
    fun containsTag(id: Long): Boolean {
        val pointers = (secondary as InputEditor).primary as ArrayList<*>
        val size = pointers.size
        var i = 0
        var found: Any?
        while (true) {
            if (i >= size) {
                found = null
                break
            }
            found = pointers[i]
            if (CommonUtils.sameId((found as TrackedPointer).id, id)) {
                break
            }
            i++
        }
        val pointer = found as TrackedPointer?
        if (pointer != null) {
            return pointer.enabled
        }
        return false
    }

    /**
     * Applies the commands in order to the edit buffer, then publishes a new EditorValue in
     * primary.
     */
    fun applyCommands(list: List<*>): EditorValue {
        var range: TextRangeValue? = null
        var command: BufferEdit? = null
        try {
            val size = list.size
            command = null
            // Commands applied before a failure stay applied, because the buffer is not rolled
            // back.
            for (i in 0 until size) {
                command = list[i] as BufferEdit
                command.applyTo(secondary as TextEditBuffer)
            }
        } catch (e: Exception) {
            // The rethrown message records the buffer's length, composition and selection and then
            // every command; the transform also receives the last command tried, which is the one
            // that failed.
            val builder = StringBuilder()
            val length = (secondary as TextEditBuffer).buffer.contentLength()
            val composition = (secondary as TextEditBuffer).composition()
            val editBuffer = secondary as TextEditBuffer
            val selection = TextRangeValue.format(TextRanges.pack(editBuffer.selectionStart, editBuffer.selectionEnd))
            builder.append(
                "Error while applying EditCommand batch to buffer (length=" + length + ", composition=" + composition
                        + ", selection=" + selection + "):"
            )
            builder.append('\n')
            val transform = FormatAction(19)
            transform.command = command
            CollectionUtils.joinTo(list, builder, transform, 60)
            val message = builder.toString()
            throw RuntimeException(message, e)
        }
        val editBuffer = secondary as TextEditBuffer
        val text = AnnotatedText(editBuffer.buffer.toString())
        val current = secondary as TextEditBuffer
        val packed = TextRanges.pack(current.selectionStart, current.selectionEnd)
        val boxed = TextRangeValue.box(packed)
        // A reversed previous selection keeps the new selection reversed as well.
        if (!TextRangeValue.isReversed((primary as EditorValue).selection)) {
            range = boxed
        }
        // A reversed previous value swaps the two ends of the new selection through endOf and
        // startOf, so buffer selection 2..5 is published as 5 to 2.
        val selection = if (range != null) range.packed else TextRanges.pack(TextRangeValue.endOf(packed), TextRangeValue.startOf(packed))
        val composition = (secondary as TextEditBuffer).composition()
        val value = EditorValue(text, selection, composition)
        primary = value
        return value
    }

    /**
     * Sorts the queued nodes, moves them into a reusable array, clears the queue and then
     * dispatches the pending ones from last to first.
     */
    fun sortAndDispatch() {
        val list = primary as NodeVector
        val comparator = DirtyNodeComparator.INSTANCE
        val content = list.content
        val size = list.size
        var i = 0
        Arrays.sort(content, 0, size, comparator)
        var count = list.size
        // The array is reused between calls and grown to max(16, count) when it is too small; 3
        // nodes get a 16-slot array.
        var nodes = secondary as Array<DirtyNode?>?
        if (nodes == null || nodes.size < count) {
            nodes = arrayOfNulls<DirtyNode>(Math.max(16, count))
        }
        // The slot stays null during dispatch, so a nested call allocates its own array instead of
        // overwriting this one.
        this.secondary = null
        while (i < count) {
            nodes[i] = list.content[i] as DirtyNode?
            i++
        }
        // Cleared before dispatch, so any nodes queued during dispatch stay for the next call.
        list.clear()
        count--
        while (-1 < count) {
            val node = nodes[count]!!
            if (node.pending) {
                dispatchDirtyNodes(node)
            }
            // Each slot is nulled after use so that the array kept for reuse holds no nodes.
            nodes[count] = null
            count--
        }
        this.secondary = nodes
    }

    /**
     * Looked up from the Context in primary on the first call and cached in secondary afterwards.
     */
    fun getClipboardManager(): ClipboardManager {
        var clipboardManager = secondary as ClipboardManager?
        if (clipboardManager == null) {
            val systemService = (primary as Context).getSystemService("clipboard")
            clipboardManager = systemService as ClipboardManager
            this.secondary = clipboardManager
        }
        return clipboardManager
    }

    fun getInputMethodManager(): InputMethodManager {
        return (secondary as LazyValue).value as InputMethodManager
    }

    /**
     * NumberKeyListener and EmojiKeyListener instances are returned unchanged, null stays null,
     * and any other listener is wrapped as the delegate of a new EmojiKeyListener.
     */
    fun getKeyListener(listener: KeyListener?): KeyListener? {
        if (listener !is NumberKeyListener) {
            (secondary as EmojiHelper).impl as InputEditor
            if (listener is EmojiKeyListener) {
                return listener
            }
            if (listener == null) {
                return null
            }
            if (listener is NumberKeyListener) {
                return listener
            }
            val wrapper = EmojiKeyListener()
            wrapper.delegate = listener
            return wrapper
        }
        return listener
    }

    /**
     * Never returns: it always throws, with primary's text as the message start and secondary cut
     * to 64 characters.
     */
    final override fun toInstant(): InstantValue {
        throw InstantParseException(
            StringBuilder(primary as String).append(" when parsing an Instant from \"")
                .append(StringHelpers.truncate(secondary as String, 64)).append('"').toString()
        )
    }

    /**
     * Only kind 18 has its own format, which shows primary as the value.
     */
    final override fun toString(): String = when (this.kind.toInt()) {
        18 -> "ObservableProperty(value=" + primary + ")"
        else -> super.toString()
    }

    fun resource(): ResourceValue {
        return (secondary as LazyHolder).value as ResourceValue
    }

    /**
     * Cached in secondary after the first lookup; if Errors.illegalState returns, the result is
     * null and the !! in notifyVisibilityChanged then throws.
     */
    fun getAutofillManager(): AutofillManager? {
        val manager = secondary as AutofillManager?
        if (manager == null) {
            val systemService = (primary as Context).getSystemService(AutofillManager::class.java)
            if (systemService != null) {
                this.secondary = systemService
                return systemService
            }
            Errors.illegalState("Could not locate AutofillManager from context")
            return null
        }
        return manager
    }

    /**
     * The parent id comes from the View in primary, and the session in secondary creates the child
     * id for virtualId.
     */
    fun newAutofillId(virtualId: Long): AutofillId {
        return (secondary as ContentCaptureSession).newAutofillId(
            ViewHelpers.autofillId(primary as View).id as AutofillId,
            virtualId
        )
    }

    fun notifyVisibilityChanged(view: View, virtualId: Int, isVisible: Boolean) {
        getAutofillManager()!!.notifyViewVisibilityChanged(view, virtualId, isVisible)
    }

    /**
     * The callback is never called directly: status 0 posts the typeface, and any other status
     * posts a failure carrying that status, both through the executor.
     */
    fun onFontResult(result: FontResult) {
        val executor = secondary as CallbackExecutor
        val callback = primary as FontCallback
        if (result.status == 0) {
            val typeface = result.typeface
            val runnable = TypefaceRunnable(0)
            runnable.callback = callback
            runnable.typeface = typeface
            executor.execute(runnable)
            return
        }
        val failure = FailureRunnable(0)
        failure.callback = callback
        failure.reason = result.status
        executor.execute(failure)
    }

    /**
     * Does nothing when the state is unchanged; otherwise it removes the init callback under the
     * registry's write lock, whether enabling or disabling.
     */
    fun setEnabled(enabled: Boolean) {
        val watcher = ((secondary as EmojiHelper).impl as InputEditor).secondary as EmojiWatcher
        if (watcher.enabled != enabled) {
            if (watcher.initCallback != null) {
                val registry = EmojiRegistry.get()
                val callback = watcher.initCallback
                ArgChecks.requireNonNull(callback, "initCallback cannot be null")
                val lock: ReentrantReadWriteLock = registry.lock
                lock.writeLock().lock()
                try {
                    registry.callbacks.remove(callback)
                } finally {
                    lock.writeLock().unlock()
                }
            }
            watcher.enabled = enabled
            if (enabled) {
                // Only enabling pushes the registry's current load state into the watched edit
                // text.
                EmojiWatcher.updateState(watcher.editText, EmojiRegistry.get().loadState())
            }
        }
    }

    companion object {
        /**
         * A kind-1 editor whose slots hold KindAction(12) and KindAction(13).
         */
        @JvmField
        val DEFAULT: InputEditor

        init {
            val first = KindAction(12)
            val second = KindAction(13)
            val editor = InputEditor(1.toByte())
            editor.primary = first
            editor.secondary = second
            DEFAULT = editor
        }

        /**
         * Nodes with depth 0 are skipped entirely, so their pending flag stays set and their
         * children are not visited.
         */
        @JvmStatic
        fun dispatchDirtyNodes(node: DirtyNode) {
            if (node.depth > 0) {
                val state = node.layoutDelegate.state
                val idle = LayoutState.Idle
                var i = 0
                // The modifier walk runs only for an idle, attached, active node with no pending
                // measure or layout, but children are visited either way.
                if (state == idle && !node.isMeasurePending() && !node.isLayoutPending() && !node.isDeactivated
                    && node.isAttached()
                ) {
                    var current: ModifierNode? = node.nodes.head
                    // The aggregate mask on the head lets a chain with no 0x100 node skip the
                    // walk; the break below ends it once the rest of the chain has none.
                    if ((current!!.aggregateKinds and 0x100) != 0) {
                        while (current != null) {
                            if ((current.kinds and 0x100) != 0) {
                                var target: ModifierNode? = current
                                var stack: NodeVector? = null
                                // Walks the delegates of this node, keeping extra branches on a stack.
                                while (target != null) {
                                    if (target is DirectionAwareNode) {
                                        target.onUpdate(TreeUtils.findCoordinator(target, 256))
                                    } else if ((target.kinds and 0x100) != 0 && target is DelegatingNode) {
                                        var delegate: ModifierNode? = target.delegate
                                        var count = 0
                                        while (delegate != null) {
                                            if ((delegate.kinds and 0x100) != 0) {
                                                // The first matching delegate is followed in place;
                                                // from the second on, the current target and each
                                                // further delegate go onto the stack, so no branch
                                                // is lost.
                                                if (++count == 1) {
                                                    target = delegate
                                                } else {
                                                    if (stack == null) {
                                                        stack = NodeVector(arrayOfNulls<ModifierNode>(16))
                                                    }
                                                    if (target != null) {
                                                        stack.add(target)
                                                        target = null
                                                    }
                                                    stack.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        // With exactly one match the target has already moved on;
                                        // with none or several, the next target comes from the
                                        // stack.
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    target = TreeUtils.pop(stack)
                                }
                            }
                            if ((current.aggregateKinds and 0x100) == 0) {
                                break
                            }
                            current = current.child
                        }
                    }
                }
                // Cleared only after the node's own walk and before its children are visited.
                node.pending = false
                val children = node.children()
                val content = children.content
                val size = children.size
                while (i < size) {
                    dispatchDirtyNodes(content[i] as DirtyNode)
                    i++
                }
            }
        }
    }
}
