package org.lorvito.lorvito

import android.content.Context
import android.media.AudioManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/** Held and swiped keys on the keyboard as it shows, the key preview and the click sound. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class KeyGesturesTest {

    private fun dp(keyboard: KeyboardHarness, value: Float) = value * keyboard.keyboard.resources.displayMetrics.density

    /**
     * Puts the finger down at ([x], [y]), moves it by ([dx], [dy]) in ten steps over [millis], and
     * lifts it. The time passes on the clock too: the long press and the repeat wait on it.
     */
    private fun KeyboardHarness.press(x: Float, y: Float, millis: Long, dx: Float = 0f, dy: Float = 0f, whileDown: () -> Unit = {}) {
        val root = keyboard.getChildAt(0)
        val down = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        for (step in 1..10) {
            Thread.sleep(millis / 10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 10))
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + millis * step / 10, MotionEvent.ACTION_MOVE, x + dx * step / 10, y + dy * step / 10, 0))
        }
        whileDown()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, x + dx, y + dy, 0))
        settle()
    }

    private fun KeyboardHarness.texts(label: String) = (keyboard.getChildAt(0) as ViewRootForTest).semanticsOwner
        .getAllSemanticsNodes(false).count { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == label } }

    @Test
    fun aHeldLetterShowsItsPreviewWhileTheSettingIsOn() {
        KeyboardHarness().use { keyboard ->
            val q = keyboard.nodes().first { "q" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }.boundsInRoot.center
            var shown = 0
            keyboard.press(q.x, q.y, 100) {
                keyboard.settle()
                shown = keyboard.texts("q")
                keyboard.saveScreen(File("target/keyboard-preview.png"))
            }
            assertEquals(2, shown)
            keyboard.service.keyPreviewState.value = false
            keyboard.press(q.x, q.y, 100) { keyboard.settle(); shown = keyboard.texts("q") }
            assertEquals(1, shown)
            assertEquals("qq", keyboard.service.bufferText())
        }
    }

    @Test
    fun backspaceHeldDeletesOnAndOn() {
        KeyboardHarness().use { keyboard ->
            keyboard.editor.setText("abcdefghij")
            keyboard.editor.setSelection(10)
            var held = ""
            keyboard.press(keyboard.keyboard.width * 0.925f, dp(keyboard, 196f), 1500) { held = keyboard.editor.text.toString() }
            assertTrue("left while held: $held", held.length < 8)
        }
    }

    @Test
    fun aSwipeLeftAcrossBackspaceClearsTheTypedKeys() {
        KeyboardHarness().use { keyboard ->
            "nei".forEach { keyboard.tap(it.toString()) }
            keyboard.press(keyboard.keyboard.width * 0.95f, dp(keyboard, 196f), 200, dx = -dp(keyboard, 120f))
            assertEquals("", keyboard.service.bufferText())
            assertEquals("", keyboard.editor.text.toString())
        }
    }

    @Test
    fun theClickSoundFollowsTheAudioFeedbackSetting() {
        KeyboardHarness().use { keyboard ->
            val played = ArrayList<Int>()
            val audio = object : AudioManager(keyboard.service as Context) {
                override fun playSoundEffect(effectType: Int, volume: Float) {
                    played.add(effectType)
                }
            }
            ReflectionHelpers.setField(keyboard.service, "audioManager\$delegate", lazyOf(audio))
            keyboard.tap("a")
            assertEquals(listOf(AudioManager.FX_KEYPRESS_STANDARD), played)
            keyboard.service.audioFeedbackState.value.value = false
            keyboard.tap("a")
            assertEquals(1, played.size)
        }
    }
}
