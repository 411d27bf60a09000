/*
 * Draws the tone chart on a Canvas by handing a DrawContext wrapper to ChartDrawAction, and
 * supplies the helpers that action calls: packed sizes and offsets, dp conversion, grid lines,
 * labels and contours. Positions, sizes and colours cross these calls as Longs. An offset or size
 * is two float-bit words, a colour is the raw Color value, and a text size is a unit tag over
 * float bits. LevelPosition turns a pitch level into a y, ToneColors gives the colours, and
 * LabelStyle builds the labels' text style.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.toComposePathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The Chart route: the six tones' pitch chart, drawn by ChartDrawAction kind 2 with the theme's
 * text colour and a text measurer for its labels.
 */
@Composable
fun ChartContent() {
    val measurer = rememberTextMeasurer()
    val color = MaterialTheme.colorScheme.onBackground
    // Keyed on the measurer and the colour, so a theme switch builds a new action with the new
    // colour, while ordinary recompositions reuse the same one.
    val chart = remember(measurer, color) {
        ChartDrawAction(2).also { it.target = measurer; it.value = color.value.toLong() }
    }
    Column(Modifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 32.dp)) {
        // A new DrawContext wraps the scope of each draw pass, so size and toPx always reflect the
        // current canvas: full width and 240 dp tall.
        Canvas(Modifier.fillMaxWidth().height(240.dp)) { chart.invoke(DrawContext(this)) }
    }
}

/** The draw scope as ChartDrawAction reads it: the size packed, dp to pixels, and dotted lines. */
class DrawContext(@JvmField val drawScope: DrawScope) {
    /** Width's float bits high, height's low. */
    fun size(): Long = pack(drawScope.size.width, drawScope.size.height)

    /**
     * Uses the scope's density: at density 2, 4 dp gives 8 px.
     */
    fun toPx(dp: Float): Float = with(drawScope) { dp.dp.toPx() }

    companion object {
        /** A grid line; [defaults] leaves the cap given, round, so zero-length dashes show as dots. */
        @JvmStatic
        fun drawLine(scope: DrawContext, color: Long, start: Long, end: Long, width: Float, dash: PathEffectHolder, defaults: Int) {
            // Offset(start) unpacks x from the high word and y from the low word, the same layout
            // that pack produces.
            scope.drawScope.drawLine(
                Color(color.toULong()), Offset(start), Offset(end), width, StrokeCap.Round,
                dash.effect?.toComposePathEffect(),
            )
        }

        /**
         * The low word is masked because toLong sign-extends. Float bits with the top bit set, as
         * for a negative value, would otherwise fill the high word with ones and overwrite x.
         */
        internal fun pack(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
    }
}

/** Holds the android path effect of the chart's grid lines. */
class PathEffectHolder {
    @JvmField var effect: android.graphics.PathEffect? = null
}

/** The chart's five pitch levels: level 5 at the top, each in the middle of its band of [spacing]. */
class LevelPosition {
    @JvmField var spacing = 0f

    /**
     * Example with spacing 40: level 5 gives 0.5 × 40 = 20 and level 1 gives 4.5 × 40 = 180, so
     * the five bands fill 200 px.
     */
    operator fun invoke(level: Int): Float = (5 - level + 0.5f) * spacing
}

/**
 * A chart label's text style. The chart gives the colour and the size ([ChartDrawing.sp]); the
 * other arguments stand at their defaults, as the mask's bits (all but the first two) say.
 */
class LabelStyle(color: Long, fontSize: Long, fontFamily: Any?, letterSpacing: Long, textAlign: Int, lineHeight: Long, defaults: Int) {
    /**
     * The low 32 bits of fontSize are read back as float bits, the value half of what sp packs;
     * the high tag is dropped.
     */
    val style = TextStyle(color = Color(color.toULong()), fontSize = Float.fromBits(fontSize.toInt()).sp)
}

/** The tones' colours in the chart (one each, told apart) and its grid's. */
object ToneColors {
    /**
     * Each field stores the colour's raw ULong as a Long, which Color(color.toULong()) turns back
     * into the same colour bit for bit.
     */
    @JvmField val tone1 = Color(0xFFD32F2F).value.toLong()
    @JvmField val tone2 = Color(0xFFF57C00).value.toLong()
    @JvmField val tone3 = Color(0xFF388E3C).value.toLong()
    @JvmField val tone4 = Color(0xFF0097A7).value.toLong()
    @JvmField val tone5 = Color(0xFF1976D2).value.toLong()
    @JvmField val tone6 = Color(0xFF7B1FA2).value.toLong()
    @JvmField val grid = Color(0xFF9E9E9E).value.toLong()
}

/** The chart's labels and tone contours. */
object ChartDrawing {
    /** [size] sp packed as a TextUnit: the sp type in the high bits, the value's float bits low. */
    @JvmStatic
    fun sp(size: Int): Long = (1L shl 32) or (size.toFloat().toRawBits().toLong() and 0xffffffffL)

    /** [text] starting at the offset's x, centred on its y. */
    @JvmStatic
    fun drawLabel(measurer: TextMeasurer, scope: DrawContext, text: String, offset: Long, style: LabelStyle) {
        val layout = measurer.measure(text, style.style)
        val at = Offset(offset)
        // Centring example: a layout 20 px tall at y 100 is drawn from a top of 90.
        scope.drawScope.drawText(layout, topLeft = Offset(at.x, at.y - layout.size.height / 2f))
    }

    /** One tone's contour from [start] to [end], 4 dp wide with round ends. */
    @JvmStatic
    fun drawSegment(scope: DrawContext, start: Long, end: Long, color: Long) {
        // Unlike grid lines, contours take no path effect, so they are drawn solid.
        scope.drawScope.drawLine(Color(color.toULong()), Offset(start), Offset(end), scope.toPx(4f), StrokeCap.Round)
    }
}
