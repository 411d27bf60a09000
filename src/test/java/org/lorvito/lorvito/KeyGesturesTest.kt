/*
 * Checks touch gestures on the rendered keyboard: held keys with their preview, backspace held or
 * swiped, popups on a held comma, and directional swipes on a symbol key. Every gesture goes
 * through KeyboardHarness.press, which holds the finger still, slides it, and advances the main
 * looper's clock so long-press and repeat timers fire. Keys that show no findable text are hit by
 * position: the main board has 56 dp rows under a 56 dp bar, so y = 196 dp is the middle of the
 * third letter row, and the right edge of that row is backspace. The click-sound test swaps the
 * service's audio manager for a recording one.
 */
package org.lorvito.lorvito

import android.content.Context
import android.media.AudioManager
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import unnamed.InputKeyStyle
import java.io.File

/** Held and swiped keys on the keyboard as it shows, the key preview and the click sound. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class KeyGesturesTest {

    /**
     * Converts dp to pixels with the screen density; at xhdpi the density is 2, so 196 dp is 392
     * px.
     */
    private fun dp(keyboard: KeyboardHarness, value: Float) = value * keyboard.keyboard.resources.displayMetrics.density

    /**
     * Centre of the first node whose text equals [text] exactly; it throws when no node shows it.
     */
    private fun KeyboardHarness.centreOf(text: String) =
        nodes().first { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text } }.boundsInRoot.center

    /**
     * Counts unmerged semantics nodes whose text is [label], so a key and its preview bubble count
     * as two.
     */
    private fun KeyboardHarness.texts(label: String) = (keyboard.getChildAt(0) as ViewRootForTest).semanticsOwner
        .getAllSemanticsNodes(false).count { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == label } }

    @Test
    fun aHeldLetterShowsItsPreviewWhileTheSettingIsOn() {
        KeyboardHarness().use { keyboard ->
            val q = keyboard.nodes().first { "q" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }.boundsInRoot.center
            var shown = 0
            keyboard.press(q.x, q.y, 100) {
                keyboard.settle()
                shown = keyboard.texts("Q")
                keyboard.saveScreen(File("target/keyboard-preview.png"))
            }
            // Two nodes show Q while the key is held: the key itself and its preview.
            assertEquals(2, shown)
            keyboard.service.keyPreviewState.value = false
            keyboard.press(q.x, q.y, 100) { keyboard.settle(); shown = keyboard.texts("Q") }
            // With the preview off, only the key's own label remains.
            assertEquals(1, shown)
            // Both presses typed a q, so turning the preview off changes only what shows, not what
            // is typed.
            assertEquals("qq", keyboard.service.bufferText())
        }
    }

    @Test
    fun backspaceHeldDeletesOnAndOn() {
        KeyboardHarness().use { keyboard ->
            keyboard.editor.setText("abcdefghij")
            keyboard.editor.setSelection(10)
            var held = ""
            // At 0.925 of the width in the third row the press lands on backspace; holding it for
            // 1.5 s lets the repeat delete more than the two characters that would leave 8.
            keyboard.press(keyboard.keyboard.width * 0.925f, dp(keyboard, 196f), 1500) { held = keyboard.editor.text.toString() }
            assertTrue("left while held: $held", held.length < 8)
        }
    }

    @Test
    fun aSwipeLeftAcrossBackspaceClearsTheTypedKeys() {
        KeyboardHarness().use { keyboard ->
            "nei".forEach { keyboard.tap(it.toString()) }
            // The swipe starts on backspace at 0.95 of the width and ends 120 dp to its left.
            keyboard.press(keyboard.keyboard.width * 0.95f, dp(keyboard, 196f), 200, dx = -dp(keyboard, 120f))
            assertEquals("", keyboard.service.bufferText())
            // The typed letters are discarded, not committed, so the field stays empty.
            assertEquals("", keyboard.editor.text.toString())
        }
    }

    @Test
    fun aHeldCommaKeySlidToTheRightTypesThePopupsSecondMark() {
        KeyboardHarness().use { keyboard ->
            val comma = keyboard.centreOf(",")
            var popup = 0
            // A key is 36 dp wide; three quarters of one along the popup reaches its second cell.
            keyboard.press(comma.x, comma.y, 300, dx = dp(keyboard, 27f), hold = 800) {
                popup = keyboard.texts(";")
                keyboard.saveScreen(File("target/keyboard-popup.png"))
            }
            // The semicolon shows only once, in the popup, while the finger is still down.
            assertEquals(1, popup)
            // A slide of 1.3 keys is still over the second cell, which is one key along.
            keyboard.press(comma.x, comma.y, 300, dx = dp(keyboard, 46.8f), hold = 800)
            // Both slides end over the second cell and each commits its mark, so the field holds
            // that mark twice.
            assertEquals("!!", keyboard.editor.text.toString())
        }
    }

    @Test
    fun aCommaKeyTypesItsTextTappedAndItsHeaderSwipedUpOrDown() {
        KeyboardHarness().use { keyboard ->
            keyboard.service.updateInputKeyStyle(InputKeyStyle.Symbols)
            // Settling recomposes the keys in the new style before the comma is looked up.
            keyboard.settle()
            val comma = keyboard.centreOf(",")
            keyboard.press(comma.x, comma.y, 100)
            keyboard.press(comma.x, comma.y, 200, dy = -dp(keyboard, 30f))
            // The comma has no footer: a swipe down falls back to its header.
            keyboard.press(comma.x, comma.y, 200, dy = dp(keyboard, 30f))
            // The tap gives the comma, the upward swipe gives the header, and the downward swipe
            // falls back to the same header.
            assertEquals(",!!", keyboard.editor.text.toString())
        }
    }

    @Test
    fun theClickSoundFollowsTheAudioFeedbackSetting() {
        KeyboardHarness().use { keyboard ->
            val played = ArrayList<Int>()
            // This manager only records which effects are played, so the test can check them
            // without sound.
            val audio = object : AudioManager(keyboard.service as Context) {
                override fun playSoundEffect(effectType: Int, volume: Float) {
                    played.add(effectType)
                }
            }
            // audioManager is a lazy property; its delegate field is replaced by one that already
            // holds the recording manager, so the service plays through it.
            ReflectionHelpers.setField(keyboard.service, "audioManager\$delegate", lazyOf(audio))
            keyboard.tap("a")
            // One tap with the setting on plays exactly one standard key-press effect.
            assertEquals(listOf(AudioManager.FX_KEYPRESS_STANDARD), played)
            keyboard.service.audioFeedbackState.value.value = false
            keyboard.tap("a")
            // With the setting off, the second tap adds nothing to the list.
            assertEquals(1, played.size)
        }
    }
}
