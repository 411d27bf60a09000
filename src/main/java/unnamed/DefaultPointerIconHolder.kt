/*
 * Wraps Compose modifiers, shapes, vector building, and the Material 3 Icon, HorizontalDivider and
 * Text so Java can call them; each method is a single forwarding call. For functions taking inline
 * classes, Kotlin would emit a mangled JVM name, and @JvmName gives Java the plain one instead.
 * Overloads that share a name, such as the two padding and the two icon methods, differ in
 * parameter count or type.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * DefaultPointerIcon's calls of the Compose functions that Java cannot name: those taking Dp, Color,
 * TextUnit or another inline class (Java passes the float or long they hold), the Updater, and
 * constructors with inline-class parameters. Each one forwards to the real function.
 */
object DefaultPointerIconHolder {
    /**
     * Dp is a Float underneath, so Java passes 48f for 48.dp.
     */
    @JvmStatic
    @JvmName("height")
    fun height(modifier: Modifier, height: Dp): Modifier = modifier.height(height)

    @JvmStatic
    @JvmName("width")
    fun width(modifier: Modifier, width: Dp): Modifier = modifier.width(width)

    @JvmStatic
    @JvmName("size")
    fun size(modifier: Modifier, size: Dp): Modifier = modifier.size(size)

    @JvmStatic
    @JvmName("padding")
    fun padding(modifier: Modifier, all: Dp): Modifier = modifier.padding(all)

    /**
     * The named arguments pick padding's horizontal and vertical overload, so both sides of each
     * axis get the same value.
     */
    @JvmStatic
    @JvmName("paddingSymmetric")
    fun paddingSymmetric(modifier: Modifier, horizontal: Dp, vertical: Dp): Modifier =
        modifier.padding(horizontal = horizontal, vertical = vertical)

    /**
     * This shares its JvmName with the one-value padding; Java tells the two apart by argument
     * count, one Dp or four.
     */
    @JvmStatic
    @JvmName("padding")
    fun padding(modifier: Modifier, start: Dp, top: Dp, end: Dp, bottom: Dp): Modifier =
        modifier.padding(start = start, top = top, end = end, bottom = bottom)

    /**
     * Draws a stroke of the given width along shape's outline; from Java, the Color arrives as its
     * packed Long.
     */
    @JvmStatic
    @JvmName("border")
    fun border(modifier: Modifier, width: Dp, color: Color, shape: Shape): Modifier = modifier.border(width, color, shape)

    @JvmStatic
    @JvmName("background")
    fun background(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)

    @JvmStatic
    @JvmName("rounded")
    fun rounded(radius: Dp): RoundedCornerShape = RoundedCornerShape(radius)

    @JvmStatic
    @JvmName("spacedBy")
    fun spacedBy(space: Dp): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space)

    @JvmStatic
    fun clickable(
        modifier: Modifier,
        interactionSource: MutableInteractionSource?,
        indication: Indication?,
        enabled: Boolean,
        onClickLabel: String?,
        onClick: () -> Unit,
    ): Modifier = modifier.clickable(interactionSource, indication, enabled, onClickLabel, null, onClick)

    /**
     * A layout node's property, as Layout's update block sets it: only on insert or change. T is
     * ComposeUiNode, which Kotlin code outside Compose cannot name.
     */
    @JvmStatic
    fun <T, V> set(setter: T.(V) -> Unit, composer: Composer, value: V) {
        // Java sees setter as a Function2 that takes the node first and the value second, which is
        // the receiver lambda's form.
        Updater<T>(composer).set(value, setter)
    }

    /**
     * autoMirror is named because the Builder's tint parameters come before it; those keep their
     * defaults.
     */
    @JvmStatic
    @JvmName("imageVectorBuilder")
    fun imageVectorBuilder(
        name: String,
        defaultWidth: Dp,
        defaultHeight: Dp,
        viewportWidth: Float,
        viewportHeight: Float,
        autoMirror: Boolean,
    ): ImageVector.Builder =
        ImageVector.Builder(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, autoMirror = autoMirror)

    @JvmStatic
    @JvmName("solidColor")
    fun solidColor(color: Color): SolidColor = SolidColor(color)

    /**
     * Only the fill is given, so the path has no stroke and the other addPath arguments keep their
     * defaults.
     */
    @JvmStatic
    @JvmName("addPath")
    fun addPath(builder: ImageVector.Builder, nodes: List<PathNode>, fillType: PathFillType, fill: Brush): ImageVector.Builder =
        builder.addPath(nodes, pathFillType = fillType, fill = fill)

    /**
     * StepBased's step size keeps its default; from Java, both sizes arrive as packed TextUnit
     * longs.
     */
    @JvmStatic
    @JvmName("stepBased")
    fun stepBased(minFontSize: TextUnit, maxFontSize: TextUnit): TextAutoSize = TextAutoSize.StepBased(minFontSize, maxFontSize)

    @JvmStatic
    @JvmName("icon")
    @Composable
    fun icon(painter: Painter, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) {
        Icon(painter, contentDescription, modifier, tint)
    }

    /**
     * This shares its JvmName with the Painter overload; Java picks between them by the type of
     * the first argument.
     */
    @JvmStatic
    @JvmName("icon")
    @Composable
    fun icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) {
        Icon(imageVector, contentDescription, modifier, tint)
    }

    @JvmStatic
    @JvmName("divider")
    @Composable
    fun divider(modifier: Modifier = Modifier, thickness: Dp = DividerDefaults.Thickness, color: Color = DividerDefaults.color) {
        // Forwards positionally; from Java, thickness arrives as the Dp's float and color as the
        // packed Long.
        HorizontalDivider(modifier, thickness, color)
    }

    /** material3's Text, with the same parameters in the same order. */
    @JvmStatic
    @JvmName("text")
    @Composable
    fun text(
        text: String,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        autoSize: TextAutoSize? = null,
        fontSize: TextUnit = TextUnit.Unspecified,
        fontStyle: FontStyle? = null,
        fontWeight: FontWeight? = null,
        fontFamily: FontFamily? = null,
        letterSpacing: TextUnit = TextUnit.Unspecified,
        textDecoration: TextDecoration? = null,
        textAlign: TextAlign? = null,
        lineHeight: TextUnit = TextUnit.Unspecified,
        overflow: TextOverflow = TextOverflow.Clip,
        softWrap: Boolean = true,
        maxLines: Int = Int.MAX_VALUE,
        minLines: Int = 1,
        onTextLayout: ((TextLayoutResult) -> Unit)? = null,
        style: TextStyle = LocalTextStyle.current,
    ) {
        // The arguments go positionally, so their order must match Text's. fontSize, letterSpacing
        // and lineHeight share the TextUnit type, so swapping any two of them would still compile.
        Text(
            text, modifier, color, autoSize, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration,
            textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style,
        )
    }
}
