@file:JvmName("KeyComposables")

package unnamed

import android.view.HapticFeedbackConstants
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import org.lorvito.lorvito.LorvitoInputMethodService

/**
 * A digit key with a popup (the 0 at the end of the digit row): a tap types key; holding or sliding
 * opens the popup of group.members, and releasing on one after the first types its text instead.
 */
@Composable
fun ExpandableKey(side: ShapeKind, key: InputKey, group: KeyGroup, modifier: Modifier = Modifier) {
    val service = LocalContext.current as LorvitoInputMethodService
    ExpandingKey(side, group, modifier) { index ->
        if (index <= 0) service.handlePress(key) else service.inputText(group.members[index].text)
    }
}

/**
 * A key showing group.primary (with its header above and footer below the text) that opens the
 * popup of group.members when held for the long-press time or slid along. The popup grows from
 * the key away from side, one key width per member, the first member over the key; sliding picks
 * the member under the finger. On release onCommit gets the picked member's index, or -1 when the
 * popup was not open. A cancelled gesture commits nothing.
 */
@Composable
internal fun ExpandingKey(side: ShapeKind, group: KeyGroup, modifier: Modifier, onCommit: (Int) -> Unit) {
    val view = LocalView.current
    val service = LocalContext.current as LorvitoInputMethodService
    val isDarkMode by service.isDarkMode().collectAsState()
    val isHighContrast by service.isHighContrast().collectAsState()
    var pressed by remember { mutableStateOf(false) }
    var expanded by remember { mutableStateOf(false) }
    var selected by remember { mutableIntStateOf(0) }
    var keySize by remember { mutableStateOf(IntSize.Zero) }
    val members = group.members
    val primary = group.primary
    // The callers build the group anew at each composition; the gesture reads the latest one
    // without restarting.
    val currentGroup by rememberUpdatedState(group)
    val currentOnCommit by rememberUpdatedState(onCommit)
    KeySurface(
        pressed,
        modifier.pointerInput(service, view, side) {
            awaitEachGesture {
                val down = awaitFirstDown()
                val members = currentGroup.members
                down.consume()
                pressed = true
                expanded = false
                selected = 0
                service.audioFeedback(SoundEffect.Input)
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                val expandAt = down.uptimeMillis + viewConfiguration.longPressTimeoutMillis
                var lastTime = down.uptimeMillis
                var commit: Int? = null
                try {
                    while (true) {
                        val event = if (expanded || members.size <= 1) {
                            awaitPointerEvent()
                        } else {
                            withTimeoutOrNull(maxOf(expandAt - lastTime, 1L)) { awaitPointerEvent() }
                        }
                        if (event == null) {
                            // Held for the long-press time without a release: the popup opens.
                            expanded = true
                            continue
                        }
                        val change = event.changes.firstOrNull { it.id == down.id } ?: break
                        lastTime = change.uptimeMillis
                        if (!change.pressed) {
                            change.consume()
                            commit = if (expanded) selected else -1
                            break
                        }
                        if (change.isConsumed) break
                        val dx = change.position.x - down.position.x
                        if (!expanded && kotlin.math.abs(dx) > viewConfiguration.touchSlop && members.size > 1) {
                            expanded = true
                        }
                        if (expanded && keySize.width > 0) {
                            val along = if (side == ShapeKind.Left) dx else -dx
                            selected = if (along <= 0f) 0 else (along / keySize.width).toInt().coerceIn(0, members.size - 1)
                        }
                        change.consume()
                    }
                } finally {
                    pressed = false
                    expanded = false
                }
                commit?.let(currentOnCommit)
            }
        }.onSizeChanged { keySize = it },
    ) { ink ->
        Text(primary?.text ?: "", color = ink, fontSize = 20.sp)
        primary?.header?.let { Text(it, modifier = Modifier.align(Alignment.TopCenter), color = ink, fontSize = 10.sp) }
        primary?.footer?.let { Text(it, modifier = Modifier.align(Alignment.BottomCenter), color = ink, fontSize = 10.sp) }
        if (expanded && keySize != IntSize.Zero) {
            Popup(
                alignment = if (side == ShapeKind.Left) Alignment.TopStart else Alignment.TopEnd,
                offset = IntOffset(0, -keySize.height),
            ) {
                val density = LocalDensity.current
                val cellWidth = with(density) { keySize.width.toDp() }
                val shape = RoundedCornerShape(8.dp)
                Row(
                    modifier = Modifier
                        .size(cellWidth * members.size, with(density) { keySize.height.toDp() })
                        .border(1.dp, packedKeyColor(ColorSize.keyBorderColor(isDarkMode, isHighContrast)), shape)
                        .background(packedKeyColor(ColorSize.keyBackgroundColor(isDarkMode, isHighContrast, false, false)), shape),
                ) {
                    // The first member sits over the key, so a Right key's popup lists them backwards.
                    val order = if (side == ShapeKind.Left) members.indices else members.indices.reversed()
                    for (index in order) {
                        Box(
                            modifier = Modifier
                                .width(cellWidth)
                                .fillMaxHeight()
                                .background(
                                    packedKeyColor(if (index == selected) ColorSize.keyBackgroundColor(isDarkMode, isHighContrast, false, true) else ColorSize.CLEAR),
                                    shape,
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(members[index].text, color = ink, fontSize = 20.sp)
                        }
                    }
                }
            }
        }
    }
}
