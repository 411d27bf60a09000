/*
 * Draws the sideways-scrolling row of option chips on a settings card. optionRow opens a restart
 * group and draws the chips through OptionChips. It then hands the restart scope a
 * LazyFactoryWrapper that carries every argument, so the row can be run again by itself.
 * OptionChips first lets the options callback fill a new SettingsOptionsSink. It then draws one
 * clickable chip for each collected option, with fill, text colour and icon chosen by whether that
 * option is selected.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ExplicitGroupsComposable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The option row of the settings board's cards (KeyboardSettingsItem). */
object LazyFactory {
    /**
     * The options that [options] adds (a KeyboardSettingsOptionsBinder), side by side [spacing] dp
     * apart, each a chip of [shape] that runs its click; the selected one is marked and shows [icon]
     * before its label. Restarts through LazyFactoryWrapper.
     */
    @JvmStatic
    @Composable
    @NonRestartableComposable
    @ExplicitGroupsComposable
    fun optionRow(
        icon: @Composable () -> Unit,
        modifier: Modifier?,
        spacing: Float,
        shape: Shape,
        verticalAlignment: Alignment.Vertical,
        options: (SettingsOptionsSink) -> Any?,
    ) {
        // The group key must stay constant so Compose can match this group across recompositions;
        // it pairs with the endRestartGroup call below.
        val composer = currentComposer.startRestartGroup(-1203398718)
        OptionChips(icon, modifier ?: Modifier, spacing, shape, verticalAlignment, options)
        // endRestartGroup returns null when nothing inside the group can trigger a restart, and
        // then no wrapper is built.
        @Suppress("UNCHECKED_CAST")
        composer.endRestartGroup()?.updateScope(LazyFactoryWrapper().also {
            // These casts are unchecked and only change static types so the wrapper's untyped
            // fields can hold the icon and options lambdas; nothing is converted here.
            it.handle = (icon as Any) as Function2<Any?, Any?, Any?>
            it.state = modifier
            it.scale = spacing
            it.spec = shape
            it.config = verticalAlignment
            it.callback = options as Function1<Any?, Any?>
        } as (Composer, Int) -> Unit)
    }

    @Composable
    private fun OptionChips(
        icon: @Composable () -> Unit,
        modifier: Modifier,
        spacing: Float,
        shape: Shape,
        verticalAlignment: Alignment.Vertical,
        options: (SettingsOptionsSink) -> Any?,
    ) {
        // A new sink is built on every composition, so options added in earlier passes never carry
        // over.
        val sink = SettingsOptionsSink().also { options(it) }
        // The chips keep their one-line width and scroll sideways when the card is too narrow.
        Row(modifier.horizontalScroll(rememberScrollState()), Arrangement.spacedBy(spacing.dp), verticalAlignment) {
            for (option in sink.options) {
                // The 2 dp padding comes before clip, so the gap lies outside the chip's shape and
                // its click area, while the 6 dp padding lies inside both.
                Row(
                    Modifier.padding(2.dp).clip(shape)
                        .background(if (option.selected) SELECTED else UNSELECTED)
                        .semantics { selected = option.selected }
                        .clickable(onClick = option.onClick)
                        .padding(horizontal = 6.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Only the selected chip calls icon, so an unselected chip holds just its
                    // label.
                    if (option.selected) icon()
                    // White text goes on the SELECTED fill and black text on UNSELECTED, matching
                    // the background choice above.
                    Text(option.label, color = if (option.selected) Color.White else Color.Black, fontSize = 14.sp, softWrap = false)
                }
            }
        }
    }

    /**
     * Both are ARGB values whose leading FF byte makes the fills fully opaque.
     */
    private val SELECTED = Color(0xFF1E63C4)
    private val UNSELECTED = Color(0xFFE3E5E8)
}
