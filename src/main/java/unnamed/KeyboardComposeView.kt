/*
 * Hosts the keyboard's Compose UI for the input method service that created it. Content collects
 * the service's state flows, sends entry changes back to the service, and picks one board
 * composable from enum ordinals. Each board gets a size from computeBoardSize or computeRowHeight.
 * computeBoardSize measures the window in dp, classifies the device form, stores that form in the
 * service and returns a size. computeRowHeight stacks four or five of those sizes plus fixed
 * padding.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalWindowInfo
import org.lorvito.lorvito.LorvitoInputMethodService
import kotlin.math.min
import kotlin.math.roundToInt

class KeyboardComposeView(context: Context) : AbstractComposeView(context) {

    @Composable
    override fun Content() {
        // This assumes the view was created with the service as its context; any other Context
        // fails this cast with a ClassCastException.
        val service = context as LorvitoInputMethodService
        val extraRow by service.extraRowState().collectAsState()
        val hapticFeedback by service.hapticFeedback.collectAsState()
        // The flag is reapplied on every recomposition so haptic calls on this view follow the
        // setting; performHapticFeedback without override flags does nothing while it is false.
        LocalView.current.isHapticFeedbackEnabled = hapticFeedback
        val isCompactMode by service.isCompactMode.collectAsState()
        val currentEntry by service.currentEntry.collectAsState()
        // Keyed on the entry, so the effect restarts each time the service emits a different
        // entry, cancelling any call still running.
        LaunchedEffect(currentEntry) {
            service.handleEntryChange(currentEntry)
        }
        if (isCompactMode) {
            val keyboardForm by service.keyboardForm().collectAsState()
            val toolbarStyle by service.toolbarStyle().collectAsState()
            // In compact mode only the candidate form shows a full board, sized with a zero offset
            // so the key height offset is ignored.
            if (keyboardForm == KeyboardForm.CandidateBoard) {
                MainBoard(computeRowHeight(0, extraRow), true)
            } else {
                val ordinal = toolbarStyle.ordinal
                // Toolbar styles with ordinal 0 or 1 get a bar height of 56, and every other style
                // gets 50.
                CompactBar(if (ordinal != 0 && ordinal != 1) 50f else 56f)
            }
            // Returning here means the layout flows below are not collected while compact mode is
            // on.
            return
        }
        val primaryLayout by service.primaryLayout().collectAsState()
        val keyboardForm by service.keyboardForm().collectAsState()
        val layoutFamily by service.layoutFamily.collectAsState()
        val boardVariant by service.boardVariant().collectAsState()
        val keyHeightOffset by service.keyHeightOffset.collectAsState()
        // Boards are chosen by the ordinals of the service's enum settings.
        when (keyboardForm.ordinal) {
            0 -> MainBoard(computeRowHeight(keyHeightOffset, extraRow))
            1 -> NumericBoard(computeBoardSize(keyHeightOffset))
            2 -> SymbolicBoard(computeBoardSize(keyHeightOffset))
            3 -> EmojiBoard(computeRowHeight(keyHeightOffset, extraRow))
            4 -> SettingsBoard(computeRowHeight(keyHeightOffset, extraRow))
            5 -> EditingBoard(computeRowHeight(keyHeightOffset, extraRow))
            6 -> BoardFrame { FramedBoard(computeRowHeight(keyHeightOffset, extraRow)) }
            // Form ordinals 7, 8 and 10 branch further on the board variant. Ordinal 8 with
            // variant 0 also branches on layout family and, for family 0, on primary layout. Any
            // unlisted ordinal throws NoWhenBranchMatchedException.
            7 -> when (boardVariant.ordinal) {
                0 -> NumberPadBoard(computeBoardSize(keyHeightOffset))
                1 -> AlternateNumberPadBoard(computeBoardSize(keyHeightOffset))
                else -> throw NoWhenBranchMatchedException()
            }
            8 -> when (boardVariant.ordinal) {
                0 -> when (layoutFamily.ordinal) {
                    0 -> when (primaryLayout.ordinal) {
                        0 -> AlphabeticBoard(computeBoardSize(keyHeightOffset))
                        1 -> TripleStrokeBoard(computeBoardSize(keyHeightOffset))
                        2 -> NineKeyBoard(computeBoardSize(keyHeightOffset))
                        else -> throw NoWhenBranchMatchedException()
                    }
                    1 -> AlphabeticBoard(computeBoardSize(keyHeightOffset))
                    2 -> CangjieBoard(computeBoardSize(keyHeightOffset))
                    3 -> StrokeBoard(computeBoardSize(keyHeightOffset))
                    else -> throw NoWhenBranchMatchedException()
                }
                1 -> AlternateLetterBoard(computeBoardSize(keyHeightOffset))
                else -> throw NoWhenBranchMatchedException()
            }
            9 -> BoardFrame { FramedListBoard(computeRowHeight(keyHeightOffset, extraRow)) }
            10 -> when (boardVariant.ordinal) {
                0 -> SymbolPadBoard(computeBoardSize(keyHeightOffset))
                1 -> AlternateSymbolBoard(computeBoardSize(keyHeightOffset))
                else -> throw NoWhenBranchMatchedException()
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @Composable
    fun computeRowHeight(
        offset: Int,
        extraRow: Boolean,
    ): Float {
        // Example: with a board size of 58 and the extra row on, 5 * 58 + 56 = 346; without it, 4
        // * 58 + 56 = 288.
        val n = if (extraRow) 5 else 4
        return n * computeBoardSize(offset) + 14 * 4
    }

    @Composable
    fun computeBoardSize(offset: Int): Float {
        // Both branches take orientation from the Compose configuration; only where the window
        // size comes from differs by API level.
        val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
        // From API 34, bounds and density come from WindowManager's current metrics. Widths are
        // truncated to dp here but rounded in the older branch, so the two branches can differ by
        // one dp.
        return if (Build.VERSION.SDK_INT >= 34) {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val windowMetrics = windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds
            val density = windowMetrics.density
            val width = (bounds.width() / density).toInt()
            val height = (bounds.height() / density).toInt()
            val shortSide = min(width, height)
            // A shortest side under 500 dp counts as a phone, otherwise a pad, and orientation
            // then picks the landscape or portrait form.
            val boardType =
                if (shortSide < 500) {
                    if (isLandscape) DeviceForm.PhoneLandscape else DeviceForm.PhonePortrait
                } else {
                    if (isLandscape) DeviceForm.PadLandscape else DeviceForm.PadPortrait
                }
            val context = context as LorvitoInputMethodService
            // Measuring also records the detected form in the service, and the comparison skips
            // the write when the form is unchanged.
            if (context.deviceForm().value != boardType) {
                context.deviceForm().value = boardType
            }
            // Phone landscape uses a fixed 40 and ignores the offset. Other forms grow by one per
            // 20 dp above 300: a width of 411 with offset 0 gives 111 / 20 = 5, plus 53, so 58.
            if (boardType == DeviceForm.PhoneLandscape) {
                40
            } else {
                (width - 300) / 20 + 53 + offset
            }.toFloat()
        } else {
            // Below API 34, the container size in pixels from the Compose window info is divided
            // by the Compose density.
            val containerSize = LocalWindowInfo.current.containerSize
            val density = LocalDensity.current.density
            val width = (containerSize.width / density).roundToInt()
            val height = (containerSize.height / density).roundToInt()
            val shortSide = min(width, height)
            val boardType =
                if (shortSide < 500) {
                    if (isLandscape) DeviceForm.PhoneLandscape else DeviceForm.PhonePortrait
                } else {
                    if (isLandscape) DeviceForm.PadLandscape else DeviceForm.PadPortrait
                }
            val context = context as LorvitoInputMethodService
            if (context.deviceForm().value != boardType) {
                context.deviceForm().value = boardType
            }
            if (boardType == DeviceForm.PhoneLandscape) {
                40
            } else {
                (width - 300) / 20 + 53 + offset
            }.toFloat()
        }
    }
}
