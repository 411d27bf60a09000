/*
 * Wraps Kotlin standard-library and Compose calls in small nested objects so other code can call
 * them by fixed names: string and collection helpers, dp-based arrangements, padding and alpha
 * modifiers, and the composer steps for emitting a layout node. Node property updates go from
 * Helpers.applyKeyHash into RuntimeHelpers.update, which casts the setter back to a function and
 * hands it to NodeUpdates.set. The only shared state is the THEME composition local, whose default
 * palette carries an unspecified text colour and is read back through UiSupport.palette.
 */
@file:OptIn(InternalComposeApi::class)

package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The library calls of SharedUtils' dictionary-entry composables, under the names the lines call
 * them by (SharedUtilsApp.kt imports each by name): string and list helpers of the Kotlin library,
 * layout values in dp, and the layout node steps of a Row or Column written out. The Compose
 * functions themselves are called through [SharedUtilsCalls], in Java.
 */
object SharedUtilsHolder {
    object StringUtils {
        /**
         * Substring test. With ignoreCase true, letter case is ignored, so contains("Nei", "ne",
         * true) is true.
         */
        fun contains(text: String, other: String, ignoreCase: Boolean): Boolean = text.contains(other, ignoreCase)

        /**
         * True for empty text and for text of only whitespace, such as "" and "  ".
         */
        fun isBlank(text: String): Boolean = text.isBlank()

        /** The text less its last character: the syllable of a Jyutping reading without its tone. */
        fun stripLast(text: String): String = text.dropLast(1)

        /**
         * At most count leading characters, so take("hou2", 10) gives "hou2". Kotlin's take throws
         * IllegalArgumentException for a negative count.
         */
        fun take(text: String, count: Int): String = text.take(count)

        /**
         * Text without its first count characters. A count at or past the length gives an empty
         * string, so drop("ngo5", 4) is "".
         */
        fun drop(text: String, count: Int): String = text.drop(count)

        /**
         * Empty text gives null rather than throwing, so the caller needs no length check first.
         */
        fun lastCharOrNull(text: String): Char? = text.lastOrNull()
    }

    object CollectionUtils {
        /** The items joined by [separator]; the rest as joinToString's defaults, which [defaults] marks. */
        @Suppress("UNUSED_PARAMETER")
        fun joinToString(items: Iterable<*>, separator: String, prefix: String?, postfix: String?, truncated: String?, defaults: Int): String =
            items.joinToString(separator)

        /**
         * The first count items as a new list. With fewer items than count, all of them are
         * returned.
         */
        fun <T> take(items: Iterable<T>, count: Int): List<T> = items.take(count)
    }

    object Helpers {
        /**
         * Parts are joined with no separator. A null part is written as the text "null", so
         * concat("a", null) gives "anull".
         */
        fun concat(vararg parts: String?): String = parts.joinToString("")

        /** Sets a new layout node's key hash, as Layout does. */
        fun applyKeyHash(hash: Int, composer: Composer, setter: Any, target: Composer) =
            RuntimeHelpers.update(setter, target, hash)
    }

    object RuntimeHelpers {
        /** Sets a property of the layout node being emitted: [setter] is one of [NodeSetters]. */
        @Suppress("UNCHECKED_CAST")
        fun <V> update(setter: Any, composer: Composer, value: V) =
            NodeUpdates.set(setter as Any.(V) -> Unit, composer, value)
    }

    object ComposeDefaults {
        /**
         * The setters are typed Any so callers can pass them straight to RuntimeHelpers.update,
         * which casts them back to a node setter.
         */
        val SET_MODIFIER: Any = NodeSetters.SET_MODIFIER
        val SET_KEY_HASH: Any = NodeSetters.SET_KEY_HASH
        val SET_LOCALS: Any = NodeSetters.SET_LOCALS
        val SET_POLICY: Any = NodeSetters.SET_MEASURE_POLICY
        val ALIGN_TOP: Alignment.Vertical = Alignment.Top
        val ALIGN_START: Alignment.Horizontal = Alignment.Start
        val ALIGN_CENTER: Alignment.Vertical = Alignment.CenterVertically
    }

    object LayoutNode {
        /**
         * The node factory handed to the composer when a layout node is emitted. The SET_* setters
         * then configure the node it creates.
         */
        val CONSTRUCTOR: () -> Any = LayoutNodeFactory.NODE_FACTORY
    }

    object LayoutHelpers {
        val HORIZONTAL_START: Arrangement.Horizontal = Arrangement.Start
        val VERTICAL_TOP: Arrangement.Vertical = Arrangement.Top

        /**
         * Puts a fixed gap in dp between neighbouring children, so spacedBy(8f) leaves 8.dp
         * between each pair.
         */
        fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)

        /** Modifier.padding(horizontal, vertical) in dp; a bit of [defaults] leaves its side at 0. */
        fun padding(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): Modifier =
            modifier.padding(
                horizontal = if (defaults and 1 != 0) 0.dp else horizontal.dp,
                vertical = if (defaults and 2 != 0) 0.dp else vertical.dp,
            )
    }

    /** The list's content padding, in dp. */
    class Padding(start: Float, top: Float, end: Float, bottom: Float) :
        PaddingValues by PaddingValues(start.dp, top.dp, end.dp, bottom.dp)

    object GraphicsSupport {
        /**
         * Draws the modified content at the given opacity: 0 is fully transparent and 1 is opaque.
         */
        fun alpha(modifier: Modifier, alpha: Float): Modifier = modifier.alpha(alpha)
    }

    object ArgumentErrors {
        /**
         * Never returns, because it always throws IllegalArgumentException with the message. It
         * can therefore stand where an expression is expected.
         */
        fun raise(message: String): Nothing = throw IllegalArgumentException(message)
    }

    object ComposerSentinel {
        /**
         * The value the composer gives back from rememberedValue for a slot that holds nothing
         * yet. An identity comparison against it detects the first composition.
         */
        val EMPTY: Any = Composer.Empty
    }

    /** The entry's colours: [textColor] packed; unspecified, a Text takes the screen's content colour. */
    class Palette(@JvmField val textColor: Long)

    /**
     * Wraps the palette so the THEME local holds a single object.
     */
    class ThemeHolder(@JvmField val palette: Palette)

    object ThemeLocals {
        /** The dictionary entry's theme; nothing provides another, so its text has the screen's colour. */
        val THEME = staticCompositionLocalOf { ThemeHolder(Palette(Color.Unspecified.value.toLong())) }
    }

    object UiSupport {
        /**
         * Reads the nearest provided theme. When none is provided, this is the THEME default with
         * its unspecified text colour.
         */
        fun palette(composer: Composer): Palette = composer.consume(ThemeLocals.THEME).palette
    }

    /** Composer.shouldExecute, with its arguments in the order the lines give them. */
    fun Composer.shouldExecute(flags: Int, parametersChanged: Boolean): Boolean = shouldExecute(parametersChanged, flags)

    /** Ends a layout node ([isNode]) or a replace group. */
    fun Composer.end(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

    /**
     * The composition locals in scope at the composer's current position.
     */
    fun Composer.currentLocals(): CompositionLocalMap = currentCompositionLocalMap
}
