/*
 * Collects UI helpers: a coroutine timeout runner, Long encodings of two Ints or two Floats,
 * text-range clamping, binary search, menu filtering, and building and remembering vector-image
 * renderers inside a composer. withTimeoutOrNull hands its TimeoutTask to runSuspending, which
 * arms the timer and starts the block, and only a timeout carrying that same task becomes null.
 * packRange puts start in the high 32 bits and end in the low 32, the layout that clampRange reads
 * back. rememberVectorPainter builds its renderer tree through addVectorChildren and rebuilds only
 * when the image generation or density key changes.
 */
package unnamed

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Path
import android.graphics.Region
import android.icu.text.Transliterator
import android.os.Trace
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@JvmField
var cachedVector: VectorImage? = null

// Returns null when the block is cancelled by its own timeout, or when no time is given.
suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend TaskScope.() -> T): T? {
    // A non-positive timeout returns null at once without ever running the block.
    if (timeMillis <= 0L) return null
    var coroutine: TimeoutTask<T?>? = null
    try {
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val timeoutCoroutine = TimeoutTask(uCont, uCont.context)
            timeoutCoroutine.timeMillis = timeMillis
            // Kept so the catch below can tell this call's timeout from one raised by another,
            // nested or outer, timeout.
            coroutine = timeoutCoroutine
            runSuspending(timeoutCoroutine, block)
        }
    } catch (e: TimeoutCancelledException) {
        // Any other timeout's exception must keep propagating so that its own scope gets
        // cancelled.
        if (e.coroutine !== coroutine) {
            throw e
        }
        return null
    }
}

/**
 * Each call gets a fresh Region.
 */
fun createRegionHolder(): RegionHolder =
    RegionHolder(6).apply { region = Region() }

fun writeRenderState(
    composer: UiComposer,
    modifier: UiModifier,
) {
    val measurePolicy = EmptyMeasurePolicy.INSTANCE
    val hashCode = composer.compoundKeyHash.hashCode()
    val materialized = ModifierHelpers.materialize(composer, modifier)
    val locals = composer.currentLocals()
    // startReusableNode here is closed by endNode(true) at the end; the modifier, locals and key
    // hash are read from the composer before the node is opened.
    composer.startReusableNode()
    // While inserting, a new layout node is created; otherwise the node already in the slot is
    // reused and only updated.
    if (composer.inserting) {
        composer.createNode(NodeFactories.LAYOUT_NODE)
    } else {
        composer.useNode()
    }
    // The setters record updates on the node; measure policy and locals are applied before
    // updateNode, modifier and key hash after it.
    ComposeUpdater.set(GlobalRefs.setMeasurePolicy, composer, measurePolicy)
    ComposeUpdater.set(GlobalRefs.setLocals, composer, locals)
    ComposeUpdater.updateNode(composer)
    ComposeUpdater.set(GlobalRefs.setModifier, composer, materialized)
    ComposeUpdater.set(GlobalRefs.setCompositeKeyHash, composer, hashCode)
    composer.endNode(true)
}

inline fun packRange(start: Int, end: Int): Long {
    if (start < 0 || end < 0) {
        Checks.illegalArgument("start and end cannot be negative. [start: $start, end: $end]")
    }
    // The mask keeps only end's low 32 bits so the OR cannot overwrite start; packRange(3, 7) is
    // 0x0000000300000007.
    return (start.toLong() shl 32) or (end.toLong() and 0xFFFFFFFFL)
}

fun beginTraceSection(label: String) {
    // Trace.beginSection throws for names longer than 127 characters, so a 200-character label is
    // cut to its first 127.
    val labelStr = if (label.length <= 127) label else label.substring(0, 127)
    Trace.beginSection(labelStr)
}

/**
 * Expects array sorted ascending; returns the index of a match or -(insertion point + 1) when
 * absent.
 */
fun binarySearchLong(array: LongArray, value: Long): Int {
    var low = 0
    var high = array.size - 1

    while (low <= high) {
        // The unsigned shift halves the sum, (low + high) / 2, without a negative result.
        val mid = low + high ushr 1
        val midValue = array[mid]
        if (value > midValue) {
            low = mid + 1
        } else {
            if (value >= midValue) {
                return mid
            }
            high = mid - 1
        }
    }

    // For [10, 20, 30] and 25: mid 1 sets low 2, mid 2 sets high 1, so the result is -(2 + 1) =
    // -3.
    return -(low + 1)
}

// Keeps both ends of the packed range within [0, textLength].
fun clampRange(textLength: Int, savedSelection: Long): Long {
    val start = (savedSelection shr 32).toInt()
    var safeStart = if (start < 0) 0 else start
    if (safeStart > textLength) safeStart = textLength

    // An end at or above 2^31 turns negative as an Int and is clamped to 0.
    val end = (0xFFFFFFFFL and savedSelection).toInt()
    var safeEnd = if (end < 0) 0 else end
    if (safeEnd > textLength) safeEnd = textLength

    // Unchanged ends return the same packed value; with textLength 5, the range (2, 9) becomes
    // packRange(2, 5).
    return if (safeStart == start && safeEnd == end) savedSelection
    else packRange(safeStart, safeEnd)
}

// Collects the menu items, applies the filters and drops leading, repeated and trailing separators.
fun buildFilterChain(content: UiNode): MenuData {
    val builder = MenuBuilder()
    val components = ItemVector()
    builder.components = components
    builder.filters = ItemVector()
    builder::addFilter
    val collector = NodeVisitor(27).also { it.target = builder }
    val visitor = NodeVisitor(28).also { it.target = collector }

    // The items read below come from components, the vector assigned to the builder before this
    // traversal.
    NodeTraversal.traverseDescendants(content, TextMenuKey.INSTANCE, visitor)
    val result = ItemVector()
    val items = components.content
    val count = components.size
    var atHead = true
    var previous: MenuItem? = null
    val separator = MenuSeparator.INSTANCE
    for (i in 0 until count) {
        val current = items[i] as MenuItem
        if (atHead && current === separator)
            continue
        // A separator directly after an accepted separator is dropped without running the filters.
        if (current !== separator || previous !== separator) {
            var accepted = true
            // Filters run only on non-separators, and an item is kept only if every filter returns
            // true.
            if (current !== separator) {
                val filters = builder.filters
                val filterItems = filters.content
                val filterCount = filters.size
                for (j in 0 until filterCount) {
                    @Suppress("UNCHECKED_CAST")
                    if (!(filterItems[j] as (MenuItem) -> Boolean)(current)) {
                        accepted = false
                        break
                    }
                }
            }
            if (accepted) {
                result.add(current)
                atHead = false
                previous = current
                continue
            }
        }
        // A rejected item clears atHead but leaves previous on the last accepted item, so [sep, A,
        // sep, sep, B rejected, sep] keeps A and the first middle sep, drops the rest, and ends as
        // [A] after trailing trimming.
        atHead = false
    }

    // Consecutive separators never accumulate in result, so at most one trailing separator needs
    // removing.
    val last = if (!result.isEmpty()) result.content[result.size - 1] else null
    if (last === separator) {
        result.removeAt(result.size - 1)
    }

    // The list view is cached on the vector, so a second request reuses it instead of wrapping
    // again.
    val chain = result.listView ?: ItemVectorList(0).also {
        it.vector = result
        result.listView = it
    }
    return MenuData(chain)
}

fun VectorGroupRenderer.addVectorChildren(group: VectorGroup) {
    val children = group.children
    val size = children.size
    // Renderers are inserted at the child's index, so the renderer tree keeps the group's order.
    for (i in 0 until size) {
        val child = children[i]
        if (child is VectorPathNode) {
            // The renderer starts from defaults before the child's values are copied over.
            val pathRenderer = VectorPathRenderer()
            pathRenderer.fillAlpha = 1.0f
            pathRenderer.pathData = PathNodes.EMPTY
            pathRenderer.strokeAlpha = 1.0f
            pathRenderer.strokeCap = 0
            pathRenderer.strokeJoin = 0
            pathRenderer.strokeMiter = 4.0f
            pathRenderer.trimEnd = 1.0f
            // The dirty flags mark which cached path, stroke or trim data must be rebuilt on the
            // next draw.
            pathRenderer.pathDirty = true
            pathRenderer.strokeDirty = true
            pathRenderer.renderPath = Paths.create()
            pathRenderer.path = pathRenderer.renderPath
            pathRenderer.pathMeasure = lazy(LazyThreadSafetyMode.NONE, LazyFactory(29))
            pathRenderer.pathData = child.pathData
            pathRenderer.pathDirty = true
            pathRenderer.invalidate()
            // evenOdd chooses the fill rule on the underlying platform path.
            val fillType = if (child.evenOdd) {
                Path.FillType.EVEN_ODD
            } else {
                Path.FillType.WINDING
            }
            pathRenderer.path.nativePath.setFillType(fillType)
            pathRenderer.invalidate()
            pathRenderer.invalidate()
            pathRenderer.fill = child.fill
            pathRenderer.invalidate()
            pathRenderer.fillAlpha = child.fillAlpha
            pathRenderer.invalidate()
            pathRenderer.stroke = child.stroke
            pathRenderer.invalidate()
            pathRenderer.strokeAlpha = child.strokeAlpha
            pathRenderer.invalidate()
            pathRenderer.strokeWidth = child.strokeWidth
            pathRenderer.strokeDirty = true
            pathRenderer.invalidate()
            pathRenderer.strokeCap = child.strokeCap
            pathRenderer.strokeDirty = true
            pathRenderer.invalidate()
            pathRenderer.strokeJoin = child.strokeJoin
            pathRenderer.strokeDirty = true
            pathRenderer.invalidate()
            pathRenderer.strokeMiter = child.strokeMiter
            pathRenderer.strokeDirty = true
            pathRenderer.invalidate()
            pathRenderer.trimStart = child.trimStart
            pathRenderer.trimDirty = true
            pathRenderer.invalidate()
            pathRenderer.trimEnd = child.trimEnd
            pathRenderer.trimDirty = true
            pathRenderer.invalidate()
            pathRenderer.trimOffset = child.trimOffset
            pathRenderer.trimDirty = true
            pathRenderer.invalidate()
            insertAt(i, pathRenderer)
        } else if (child is VectorGroup) {
            // Group transform fields set matrixDirty and the clip path sets clipDirty, so the
            // transform and clip are recomputed lazily.
            val nested = VectorGroupRenderer()
            nested.name = child.name
            nested.invalidate()
            nested.rotation = child.rotation
            nested.matrixDirty = true
            nested.invalidate()
            nested.scaleX = child.scaleX
            nested.matrixDirty = true
            nested.invalidate()
            nested.scaleY = child.scaleY
            nested.matrixDirty = true
            nested.invalidate()
            nested.translationX = child.translationX
            nested.matrixDirty = true
            nested.invalidate()
            nested.translationY = child.translationY
            nested.matrixDirty = true
            nested.invalidate()
            nested.pivotX = child.pivotX
            nested.matrixDirty = true
            nested.invalidate()
            nested.pivotY = child.pivotY
            nested.matrixDirty = true
            nested.invalidate()
            nested.clipPathData = child.clipPathData
            nested.clipDirty = true
            nested.invalidate()
            // The nested group's own children are built recursively before it is inserted.
            nested.addVectorChildren(child)
            insertAt(i, nested)
        }
    }
}

fun measureLabelBounds(
    density: PixelDensity,
    offset: Int,
    textValue: DisplayText,
    layout: TextLayoutData?,
    rtl: Boolean,
    width: Int,
): Bounds {
    // Without a layout, the cursor rect is Bounds.ZERO; otherwise the offset is mapped to
    // transformed text first.
    val cursor: Bounds = if (layout != null) layout.cursorRect(textValue.offsetMapping.originalToTransformed(offset)) else Bounds.ZERO
    val cursorWidth = density.roundToPx(2.0f)
    var left = cursor.left
    val right: Float
    // In RTL the span is mirrored across width: left 30 in width 100 with a 5 px cursor gives
    // right 70 and left 65.
    if (rtl) {
        right = width - left
        left = right - cursorWidth
    } else {
        right = left + cursorWidth
    }
    return Bounds.copyOf(cursor, left, right, 0.0f, 10)
}

/**
 * Keeps only the characters CharClasses.isWordChar accepts, in order.
 */
fun keepWordCharacters(field: String) = buildString {
    field.forEach {
        if (CharClasses.isWordChar(it)) append(it)
    }
}

/**
 * Anything that is not a DelegatingSource yields SourceDelegates.EMPTY.
 */
fun ElementSource.unwrapDelegate(): SourceDelegate =
    if (this is DelegatingSource) this.delegate() else SourceDelegates.EMPTY

/**
 * Keeps only the characters CharClasses.isLetterChar accepts, in order.
 */
fun keepLetters(field: String) = buildString {
    field.forEach {
        if (CharClasses.isLetterChar(it)) append(it)
    }
}

/**
 * The offset packs the float bits of x in the high 32 bits and y in the low 32; each half is
 * unpacked, lerped and repacked.
 */
fun interpolateRect(start: TextShadow, stop: TextShadow, fraction: Float): TextShadow {
    val color = ColorMath.lerpColor(fraction, start.color, stop.color)
    val startOffset = start.offset
    val stopOffset = stop.offset
    val x = MathHelpers.lerp(
        Float.fromBits((startOffset shr 32).toInt()),
        Float.fromBits((stopOffset shr 32).toInt()),
        fraction
    )
    val y = MathHelpers.lerp(
        Float.fromBits((startOffset and 0xFFFFFFFFL).toInt()),
        Float.fromBits((stopOffset and 0xFFFFFFFFL).toInt()),
        fraction
    )
    // Halfway between offsets (0, 4) and (10, 8) this packs (5, 6).
    val offset = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
    val blurRadius = MathHelpers.lerp(start.blurRadius, stop.blurRadius, fraction)
    return TextShadow(blurRadius, color, offset)
}

fun rememberVectorPainter(
    image: VectorImage,
    composer: UiComposer
): VectorPainterState {
    val density = composer.consume(Locals.density) as ScreenDensity
    val generation = image.genId.toFloat()
    val estimatedPx = density.density()
    // The key packs the image generation and the density into one Long, so a change in either one
    // rebuilds the painter.
    val changed = composer.changed((generation.toRawBits().toLong() shl 32) or (estimatedPx.toRawBits().toLong() and 4294967295L))
    var value = composer.rememberedValue()
    // ComposerMarkers.EMPTY means nothing has been remembered yet, as on first composition.
    if (changed || value === ComposerMarkers.EMPTY) {
        val root = VectorGroupRenderer()
        root.addVectorChildren(image.root)
        // The default size is the dp size converted through the current density and packed as
        // width and height float bits.
        val width = density.dpToPx(image.defaultWidth)
        val height = density.dpToPx(image.defaultHeight)
        val rawBits = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 4294967295L)
        val viewportWidth = image.viewportWidth
        val viewportHeight = image.viewportHeight
        // A NaN viewport dimension falls back to the converted default size of that axis.
        val intrinsicWidth = if (viewportWidth.isNaN()) Float.fromBits((rawBits shr 32).toInt()) else viewportWidth
        val intrinsicHeight = if (viewportHeight.isNaN()) Float.fromBits((rawBits and 4294967295L).toInt()) else viewportHeight
        val viewportSize = (intrinsicWidth.toRawBits().toLong() shl 32) or (intrinsicHeight.toRawBits().toLong() and 4294967295L)
        val painter = VectorPainterState()
        val sizeState = ComposeUpdater.stateOf(PackedSize.box(0L))
        painter.sizeState = sizeState
        val mirrorState = ComposeUpdater.stateOf(false)
        painter.autoMirrorState = mirrorState
        val drawing = VectorDrawing()
        drawing.root = root
        val rootCallback = VectorCallback(0)
        rootCallback.owner = drawing
        // The root renderer's invalidations are routed to the drawing through this callback.
        root.invalidateListener = rootCallback
        drawing.name = ""
        drawing.isDirty = true
        val cache = RenderCache()
        cache.size = 0L
        cache.valid = false
        cache.scope = DrawingScope()
        drawing.cache = cache
        drawing.invalidateCallback = DrawCallback(21)
        val filterState = ComposeUpdater.stateOf(null)
        drawing.colorFilterState = filterState
        val viewportState = ComposeUpdater.stateOf(PackedSize.box(0L))
        drawing.viewportState = viewportState
        drawing.previousDrawSize = 9205357640488583168L
        drawing.rootScaleX = 1.0f
        drawing.rootScaleY = 1.0f
        val drawBlock = VectorCallback(1)
        drawBlock.owner = drawing
        drawing.drawBlock = drawBlock
        val invalidate = PainterCallback(22)
        invalidate.painter = painter
        // The drawing's invalidations reach the painter through this callback.
        drawing.invalidateCallback = invalidate
        painter.drawing = drawing
        // A never-equal policy makes each write to this cell count as a change, even with the same
        // Unit value.
        painter.invalidateState = StateCell(Unit, GlobalRefs.neverEqualPolicy)
        painter.alpha = 1.0f
        val name = image.name
        val tintColor = image.tintColor
        val tintBlendMode = image.tintBlendMode
        // 16L marks an unspecified tint color.
        val tintFilter: TintFilter? = if (tintColor != 16L) {
            val argb = ColorMath.toArgb(tintColor)
            val mode: BlendMode = PlatformHelpers.toBlendMode(tintBlendMode)
            val filter = BlendModeColorFilter(argb, mode)
            val created = TintFilter()
            created.nativeFilter = filter
            created.color = tintColor
            created.blendMode = tintBlendMode
            created
        } else {
            null
        }
        val autoMirror = image.autoMirror
        // The states are filled only after the drawing is wired to the painter.
        sizeState.setValue(PackedSize.box(rawBits))
        mirrorState.setValue(autoMirror)
        filterState.setValue(tintFilter)
        viewportState.setValue(PackedSize.box(viewportSize))
        drawing.name = name
        // The new painter is stored in the slot, so later compositions with an unchanged key
        // return it.
        composer.updateRememberedValue(painter)
        value = painter
    }

    return value as VectorPainterState
}

// Arms the timeout, then starts the block without dispatching; a timeout of this coroutine itself is not rethrown here.
fun <T> runSuspending(coroutine: TimeoutTask<T>, block: suspend TaskScope.() -> T): Any? {
    // The timer comes from the Delay of the continuation's context and fires with coroutine as its
    // target.
    val handle = PlatformHelpers.delayOf(coroutine.continuation.context)
        .invokeOnTimeout(coroutine.timeMillis, coroutine, coroutine.parentContext)
    val disposer = DisposeOnDone()
    disposer.handle = handle
    // The completion handler disposes the timer handle when the coroutine finishes.
    JobHelpers.invokeOnCompletion(coroutine, true, disposer)

    var result: Any?
    try {
        // The block runs with coroutine as both receiver and completion; a synchronous throw is
        // wrapped as a FailedResult.
        result = block.startCoroutineUninterceptedOrReturn(coroutine, coroutine)
    } catch (th: Throwable) {
        result = FailedResult(th, false)
    }

    var outcome: Any? = COROUTINE_SUSPENDED
    // A suspended block returns COROUTINE_SUSPENDED, and the caller is resumed through coroutine
    // later.
    if (result !== COROUTINE_SUSPENDED) {
        val state = coroutine.makeCompletingOnce(result)
        // Waiting for children also reports suspension.
        if (state !== JobStates.COMPLETING_WAITING_CHILDREN) {
            if (state is FailedResult) {
                val cause = state.cause
                if (cause !is TimeoutCancelledException || cause.coroutine !== coroutine) {
                    throw cause
                }

                // When the task's own timeout and a failure of the block meet, the block's
                // exception is thrown; if the block returned a value, that value is the outcome.
                if (result is FailedResult) {
                    throw result.cause
                }
            } else {
                result = JobStates.unboxState(state)
            }
            outcome = result
        }
    }

    return outcome
}

/**
 * Keeps every character that CharClasses.isSymbolChar rejects.
 */
fun String.removeSymbolChars(): String = buildString {
    this@removeSymbolChars.forEach {
        if (!CharClasses.isSymbolChar(it)) append(it)
    }
}
