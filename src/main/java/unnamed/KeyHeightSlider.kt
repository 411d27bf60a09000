/*
 * Wraps material3's Slider so callers can pass null for any styling piece and get the library
 * default. The value comes from a MutableFloatState, and changes go back only through the two
 * callbacks.
 */
package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/** The key-height slider (KeyHeightOffsetContent): material3's Slider over the offsets -7..+7. */
@OptIn(ExperimentalMaterial3Api::class)
object KeyHeightSlider {
    /** [value] is the slider's state; a null modifier, colours, source, thumb or track is the default. */
    @JvmStatic
    @Composable
    fun show(
        value: MutableFloatState,
        onValueChange: (Float) -> Unit,
        modifier: Modifier?,
        enabled: Boolean,
        onValueChangeFinished: () -> Unit,
        colors: SliderColors?,
        interactionSource: MutableInteractionSource?,
        thumb: (@Composable (SliderState) -> Unit)?,
        track: (@Composable (SliderState) -> Unit)?,
    ) {
        // The resolved colours are reused by the default thumb and track so that they match the
        // slider.
        val sliderColors = colors ?: SliderDefaults.colors()
        // A remembered source is made only when none is given; the same one goes to the default
        // thumb so that it shows the slider's presses and drags.
        val source = interactionSource ?: remember { MutableInteractionSource() }
        Slider(
            value = value.floatValue,
            onValueChange = onValueChange,
            modifier = modifier ?: Modifier,
            enabled = enabled,
            onValueChangeFinished = onValueChangeFinished,
            colors = sliderColors,
            interactionSource = source,
            steps = 13,
            thumb = thumb ?: { SliderDefaults.Thumb(source, colors = sliderColors, enabled = enabled) },
            track = track ?: { SliderDefaults.Track(it, colors = sliderColors, enabled = enabled) },
            valueRange = -7f..7f,
        )
    }
}
