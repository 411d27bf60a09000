package unnamed

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lorvito.lorvito.LorvitoInputMethodService
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * DefaultPointerIcon's keys and bars, composed in a view whose context is the keyboard service, and
 * tapped: the digit row, the bottom rows, backspace, the editing keys, the board key, the gap key,
 * the candidate strip and the symbol column.
 */
@RunWith(RobolectricTestRunner::class)
class DefaultPointerIconSmokeTest {
    @Test
    fun composesAndTaps() {
        // Frames come with the clock, so animations end as it moves on.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val service = Robolectric.buildService(LorvitoInputMethodService::class.java).create().get()
        service.onStartInputView(EditorInfo(), false)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ComposeView(service)
        view.setViewTreeLifecycleOwner(service)
        view.setViewTreeSavedStateRegistryOwner(service)
        view.setViewTreeViewModelStoreOwner(service)
        view.setContent {
            Column(Modifier.fillMaxWidth()) {
                DefaultPointerIcon.ToneKeyRow(50f, currentComposer, 0)
                DefaultPointerIcon.PunctuationBar(KeyboardForm.Numeric, 50f, currentComposer, 0)
                DefaultPointerIcon.ChinesePunctuationBar(50f, currentComposer, 0)
                DefaultPointerIcon.CandidateBar(50f, currentComposer, 0)
                Row(Modifier.height(50.dp)) {
                    DefaultPointerIcon.BackspaceKey(Modifier.width(50.dp), currentComposer, 0)
                    DefaultPointerIcon.ClearClipboardKey(Modifier.width(50.dp), currentComposer, 0)
                    DefaultPointerIcon.ImeActionKey(Modifier.width(50.dp), currentComposer, 0)
                    DefaultPointerIcon.ReturnKey(Modifier.width(50.dp), currentComposer, 0)
                    DefaultPointerIcon.KeyLabelText(KeyboardForm.Symbolic, Modifier.width(50.dp), currentComposer, 0)
                    DefaultPointerIcon.KeyGroupSpacer(KeyGroupTarget.LetterA, Modifier.width(50.dp), currentComposer, 0)
                }
                DefaultPointerIcon.CandidateList(40f, Modifier.height(120.dp), currentComposer, 0)
            }
        }
        activity.setContentView(view)
        settle()
        val d = view.resources.displayMetrics.density
        val width = view.width / d
        // The third digit key types 3 into the buffer (Cantonese mode).
        tap(view, width * 0.25f * d, 25f * d)
        assertEquals("3", service.bufferText())
        // Backspace, first in the fifth row, deletes it.
        tap(view, 25f * d, 225f * d)
        assertEquals("", service.bufferText())
        // The board key switches to its board.
        tap(view, 225f * d, 225f * d)
        assertEquals(KeyboardForm.Symbolic, service.keyboardForm().value)
        // The gap key types its letter.
        tap(view, 275f * d, 225f * d)
        assertEquals("a", service.bufferText())
        // A tap on the 0 key types 0.
        tap(view, (width - 10f) * d, 25f * d)
        assertEquals("a0", service.bufferText())
        // Holding the 0 key and sliding onto its popup's "°" types no key.
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, (width - 10f) * d, 25f * d, 0))
        settle()
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, (width - 50f) * d, 25f * d, 0))
        settle()
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, (width - 50f) * d, 25f * d, 0))
        settle()
        assertEquals("a0", service.bufferText())
        // Holding backspace deletes: at least once, as the repeat waits in real time, which the
        // test's clock does not move.
        val t2 = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t2, t2, MotionEvent.ACTION_DOWN, 25f * d, 225f * d, 0))
        settle()
        settle()
        view.dispatchTouchEvent(MotionEvent.obtain(t2, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 25f * d, 225f * d, 0))
        settle()
        assertTrue(service.bufferText().length < 2)
        // The bottom rows, the editing keys and the symbol column take taps.
        for (x in listOf(20f, 80f, 120f, 160f, 240f, 300f)) {
            tap(view, x * d, 75f * d)
            tap(view, x * d, 125f * d)
        }
        tap(view, 75f * d, 225f * d)
        tap(view, 125f * d, 225f * d)
        tap(view, 175f * d, 225f * d)
        tap(view, 20f * d, 260f * d)
        // The last bottom row's start key switches back to the letters.
        assertEquals(KeyboardForm.Primary, service.keyboardForm().value)
    }

    private fun settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    private fun tap(view: ComposeView, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        settle()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }
}
