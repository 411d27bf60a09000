/*
 * Holds the shared key pieces. KeySurface draws every key face from the service's padding,
 * dark-mode and contrast state. runPress adapts the continuation-taking press handlers to
 * detectTapGestures, and TrailingKey and ToneKey build on both. The pressed state each key
 * remembers goes both to its handler and to KeySurface, which darkens the face while that state is
 * true.
 */
@file:JvmName("KeyWidgets")

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.lorvito.lorvito.LorvitoInputMethodService
import org.lorvito.lorvito.R

/** A packed Compose colour, as the colour holders keep them, back as a Color. */
internal fun packedKeyColor(packed: Long): Color = Color(packed.toULong())

/**
 * Runs one of the keys' press handlers ([KeyPressFeedbackCoroutine], [BusyToggleCoroutine]:
 * functions that take the continuation as their last argument) as detectTapGestures' onPress.
 */
internal suspend fun PressGestureScope.runPress(
    handler: Function3<PressGestureScope, Offset, Continuation<Any?>, Any?>,
    offset: Offset,
) {
    // The handler either returns a result at once, which ends runPress immediately, or returns
    // COROUTINE_SUSPENDED and resumes the continuation later, when the press handling has
    // finished; this lets handler objects act as suspend lambdas.
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> handler.invoke(this, offset, continuation) }
}

/**
 * The face every key has: inset by the service's key padding, a rounded rectangle with the high
 * contrast outline, lighter or darker by dark mode and darker while pressed, its content centred.
 * content gets the colour for the key's label.
 */
@Composable
internal fun KeySurface(pressed: Boolean, modifier: Modifier, content: @Composable BoxScope.(ink: Color) -> Unit) {
    val service = LocalContext.current as LorvitoInputMethodService
    // Padding, dark mode and contrast are collected here, so every key recomposes when the service
    // changes them.
    val padding by service.keyPadding().collectAsState()
    val isDarkMode by service.isDarkMode().collectAsState()
    val isHighContrast by service.isHighContrast().collectAsState()
    val shape = RoundedCornerShape(8.dp)
    // Padding is applied first, so the border and background sit inside it and neighbouring keys
    // are separated by twice the padding: 3 dp of padding gives a 6 dp gap.
    Box(
        modifier = modifier
            .padding(horizontal = padding.horizontal().dp, vertical = padding.vertical().dp)
            .border(1.dp, packedKeyColor(KeyColors.keyBorderColor(isDarkMode, isHighContrast)), shape)
            .background(packedKeyColor(KeyColors.keyBackgroundColor(isDarkMode, isHighContrast, false, pressed)), shape)
            .fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The label colour depends only on dark mode; high contrast changes the outline and fill
        // but not the ink.
        content(packedKeyColor(if (isDarkMode) KeyColors.WHITE else KeyColors.BLACK))
    }
}

/** The return key: its press gives the return feedback and returns ([KeyPressFeedbackCoroutine] kind 3). */
@Composable
fun TrailingKey(modifier: Modifier) {
    val view = LocalView.current
    val service = LocalContext.current as LorvitoInputMethodService
    val pressed = remember { mutableStateOf(false) }
    KeySurface(
        pressed.value,
        modifier.pointerInput(service, view) {
            // No onTap is given; the return is left to the kind 3 press handler.
            detectTapGestures(onPress = { offset -> runPress(KeyPressFeedbackCoroutine(service, view, pressed, null, 3), offset) })
        },
    ) { ink ->
        Icon(painterResource(R.drawable.key_return), contentDescription = null, modifier = Modifier.size(20.dp), tint = ink)
    }
}

/**
 * A digit key: its press types key ([BusyToggleCoroutine]). While it is held, a preview of the digit
 * shows above it; position says where the key stands in its row, so that the preview of an end key
 * opens inwards and stays on the board.
 */
@Composable
fun ToneKey(key: InputKey, modifier: Modifier, position: Alignment.Horizontal = Alignment.CenterHorizontally) {
    val view = LocalView.current
    val service = LocalContext.current as LorvitoInputMethodService
    val isDarkMode by service.isDarkMode().collectAsState()
    val isHighContrast by service.isHighContrast().collectAsState()
    val pressed = remember { mutableStateOf(false) }
    // Starts at zero, so no preview is shown until the label box has been measured.
    var keySize by remember { mutableStateOf(IntSize.Zero) }
    KeySurface(
        pressed.value,
        modifier.pointerInput(service, view, key) {
            detectTapGestures(onPress = { offset -> runPress(BusyToggleCoroutine(service, view, key, pressed, null, 0), offset) })
        },
    ) { ink ->
        Box(Modifier.fillMaxSize().onSizeChanged { keySize = it }, contentAlignment = Alignment.Center) {
            Text(key.text, color = ink, fontSize = 20.sp)
        }
        if (pressed.value && keySize != IntSize.Zero) {
            // Uses integer pixels: a 101 px key gives a 151 px preview, one and a half key widths.
            val previewWidth = keySize.width * 3 / 2
            // End keys anchor the preview on their own edge, so the extra half width grows towards
            // the row's middle; other positions centre it, with a quarter width overhanging on
            // each side.
            val alignment = when (position) {
                Alignment.Start -> Alignment.TopStart
                Alignment.End -> Alignment.TopEnd
                else -> Alignment.TopCenter
            }
            // Shifting up by the key's height puts the preview directly above the key, its bottom
            // on the key's top.
            Popup(alignment = alignment, offset = IntOffset(0, -keySize.height)) {
                val density = LocalDensity.current
                val shape = RoundedCornerShape(8.dp)
                // Sizes are dp converted from the measured pixels, so the preview keeps the key's
                // height at any density; it uses the unpressed fill, so it does not take the key's
                // pressed shade.
                Box(
                    modifier = Modifier
                        .size(with(density) { previewWidth.toDp() }, with(density) { keySize.height.toDp() })
                        .border(1.dp, packedKeyColor(KeyColors.keyBorderColor(isDarkMode, isHighContrast)), shape)
                        .background(packedKeyColor(KeyColors.keyBackgroundColor(isDarkMode, isHighContrast, false, false)), shape),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(key.text, color = ink, fontSize = 28.sp)
                }
            }
        }
    }
}
