/*
 * Draws a key that types its primary text on a tap and offers more on a press. A swipe up or down
 * picks the header or footer, and a long press opens a row of members to slide across.
 * ExpandingKey keeps the gesture's state in remembered holders and hands them all to
 * popupKeyGesture, which reads the pointer and writes them; the key then draws from them. A
 * launched effect turns a long enough press into the popup.
 */
@file:JvmName("KeyComposables")

package unnamed

import android.view.ViewConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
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
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import org.lorvito.lorvito.LorvitoInputMethodService

/**
 * How far, in dp, a finger moves up or down on an [ExpandingKey] to swipe: [popupKeyGesture] takes
 * the shorter way while its pointer count is above one, which nothing counts yet.
 */
private const val SWIPE_FAST_DP = 12f
private const val SWIPE_SLOW_DP = 24f

/**
 * A digit key with a popup (the 0 at the end of the digit row): a tap types key, a slide picks in
 * the popup of group.members (see [ExpandingKey]).
 */
@Composable
fun ExpandableKey(side: ShapeKind, key: InputKey, group: KeyGroup, modifier: Modifier = Modifier) {
    ExpandingKey(side, group, key, modifier)
}

/**
 * A key showing group.primary (with its header above and footer below the text) that follows a
 * press with [popupKeyGesture]: held for the long-press time without a swipe, it opens the popup
 * of group.members, growing from the key away from side, one key width per member, the first
 * member over the key, and sliding picks the member; a swipe down or up picks the primary's footer
 * or header instead. The release commits the pick, or else pendingCommit (typed as a key) or the
 * primary's text.
 */
@Composable
internal fun ExpandingKey(side: ShapeKind, group: KeyGroup, pendingCommit: InputKey?, modifier: Modifier) {
    val view = LocalView.current
    val service = LocalContext.current as LorvitoInputMethodService
    val density = LocalDensity.current
    // Dark mode, contrast and options are collected as state, so a change redraws the key.
    val isDarkMode by service.isDarkMode().collectAsState()
    val isHighContrast by service.isHighContrast().collectAsState()
    val settings = service.optionsState().collectAsState()
    // These are holders rather than plain values because popupKeyGesture writes them from the
    // pointer coroutine while this composition reads them.
    val isScrolling = remember { mutableStateOf(false) }
    val scrollOffset = remember { mutableFloatStateOf(0f) }
    val pointerCount = remember { mutableIntStateOf(0) }
    val highlightedText = remember { mutableStateOf<String?>(null) }
    val isGesture = remember { mutableStateOf(false) }
    val candidateIndex = remember { mutableIntStateOf(0) }
    val accumulatedScroll = remember { mutableFloatStateOf(0f) }
    val sizeState = remember { mutableStateOf(DpSize.Zero) }
    // keySize stays zero until the first layout, and the popup is not drawn before then.
    var keySize by remember { mutableStateOf(IntSize.Zero) }
    val members = group.members
    val primary = group.primary
    // The callers build the group anew at each composition; a press reads the latest one.
    val currentGroup by rememberUpdatedState(group)
    // A press held for the long-press time, with no swipe text picked, opens the popup; a release
    // restarts the effect, which cancels the wait.
    LaunchedEffect(isScrolling.value) {
        // A group with one member or none never opens a popup. A release sets isScrolling to
        // false, so the restarted effect returns at once.
        if (!isScrolling.value || members.size <= 1) return@LaunchedEffect
        delay(ViewConfiguration.getLongPressTimeout().toLong())
        // Checked again after the wait, since a swipe may have picked a header or footer text in
        // the meantime.
        if (isScrolling.value && highlightedText.value == null) isGesture.value = true
    }
    KeySurface(
        isScrolling.value,
        modifier.pointerInput(service, view, side, pendingCommit) {
            awaitEachGesture {
                // Swipe distances are turned into pixels here, using the pointer scope's density.
                popupKeyGesture(
                    service, view, currentGroup, pendingCommit, side, this,
                    SWIPE_FAST_DP.dp.toPx(), SWIPE_SLOW_DP.dp.toPx(),
                    isScrolling, scrollOffset, pointerCount, highlightedText, isGesture, candidateIndex,
                    settings, accumulatedScroll, sizeState,
                )
            }
        }.onSizeChanged {
            // The size is kept in pixels for the popup's offset and in dp, in sizeState, for the
            // gesture.
            keySize = it
            sizeState.value = with(density) { DpSize(it.width.toDp(), it.height.toDp()) }
        },
    ) { ink ->
        Text(highlightedText.value ?: primary.text, color = ink, fontSize = 20.sp)
        primary.header?.let { Text(it, modifier = Modifier.align(Alignment.TopCenter), color = ink, fontSize = 10.sp) }
        primary.footer?.let { Text(it, modifier = Modifier.align(Alignment.BottomCenter), color = ink, fontSize = 10.sp) }
        if (isGesture.value && keySize != IntSize.Zero) {
            val cellWidth = with(density) { keySize.width.toDp() }
            val shape = RoundedCornerShape(8.dp)
            // Centred on the key, the popup moves up a key height and aside (count - 1) half keys,
            // so that its first cell stands over the key, as the reverse-lookup key's popup does.
            val shift = (members.size - 1) * keySize.width / 2
            // With three members on a 100 px key, shift is 100. The 300 px row, centred on the
            // key, spans -100 to 200, and the offset moves it to 0 to 300 on a Left key or -200 to
            // 100 on a Right key, putting one end cell over the key either way.
            Row(
                modifier = Modifier
                    .offset { IntOffset(if (side == ShapeKind.Left) shift else -shift, -keySize.height) }
                    .requiredSize(cellWidth * members.size, with(density) { keySize.height.toDp() })
                    .border(1.dp, packedKeyColor(KeyColors.keyBorderColor(isDarkMode, isHighContrast)), shape)
                    .background(packedKeyColor(KeyColors.keyBackgroundColor(isDarkMode, isHighContrast, false, false)), shape),
            ) {
                // The first member sits over the key, so a Right key's popup lists them backwards.
                val order = if (side == ShapeKind.Left) members.indices else members.indices.reversed()
                // On a Left key, index 0 is drawn first, at the left end over the key; on a Right
                // key, it is drawn last, at the right end over the key.
                for (index in order) {
                    // Only the cell at candidateIndex takes the pressed face; the others stay
                    // transparent over the popup's resting face.
                    Box(
                        modifier = Modifier
                            .width(cellWidth)
                            .fillMaxHeight()
                            .background(
                                packedKeyColor(if (index == candidateIndex.intValue) KeyColors.keyBackgroundColor(isDarkMode, isHighContrast, false, true) else KeyColors.CLEAR),
                                shape,
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Indexed by member, not by loop position, so the text and the highlight
                        // stay with the member whichever way the row runs.
                        Text(members[index].text, color = ink, fontSize = 20.sp)
                    }
                }
            }
        }
    }
}
