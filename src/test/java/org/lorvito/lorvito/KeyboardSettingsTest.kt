/*
 * Drives the settings board that the 設定 key opens: it taps switches and option chips, drags the
 * key height slider and follows the input memory row into the settings app. Settings rows and
 * option rows are scrollable, so helpers scroll them through their semantics ScrollBy actions
 * until the target node is on screen, then tap its centre. Each change is checked in the service's
 * state and in the shared preferences. A second KeyboardHarness, whose new service reads those
 * preferences at start-up, confirms the value is kept. The ↩ key returns to the main board.
 */
package org.lorvito.lorvito

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.CangjieVariant
import unnamed.CommentStyle
import unnamed.KeyboardForm
import java.io.File
import java.time.Duration

/** The settings board that the 設定 key opens: its switches, option rows and key height, kept in the preferences. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class KeyboardSettingsTest {

    /**
     * Finds a node whose description list contains [label] or whose text equals it; first throws
     * when there is none.
     */
    private fun KeyboardHarness.node(label: String): SemanticsNode = nodes().first {
        label in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() ||
            it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text -> text.text == label }
    }

    /** Scrolls the settings board until [label] shows, as a finger's swipe would, and returns it. */
    private fun KeyboardHarness.scrollTo(label: String): SemanticsNode {
        // The first scrollable node with height is the settings board itself.
        val scroller = nodes().first { SemanticsActions.ScrollBy in it.config && it.boundsInRoot.height > 0 }
        val target = node(label).let { it.positionInRoot.y + it.size.height / 2 }
        // The board scrolls by the distance from its centre to the target's centre, bringing the
        // target to the middle; a target at y = 900 on a board centred at 300 scrolls it by 600.
        scroller.config[SemanticsActions.ScrollBy].action!!(0f, target - scroller.boundsInRoot.center.y)
        settle()
        // The node is looked up again after settling, since its bounds changed with the scroll.
        return node(label)
    }

    /** Scrolls the option row of [beside] sideways until its chip [label] shows whole, and returns that chip. */
    private fun KeyboardHarness.scrollRowTo(label: String, beside: String): SemanticsNode {
        // Scrolling to the row's neighbour first puts the option row on screen and gives the y
        // that picks out its chips.
        val y = scrollTo(beside).boundsInRoot.center.y
        fun chip() = nodes().first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } &&
            y in node.positionInRoot.y..node.positionInRoot.y + node.size.height }
        // last picks the innermost scrollable node that spans y, the option row rather than the
        // board that holds it.
        val row = nodes().last { SemanticsActions.ScrollBy in it.config && y in it.boundsInRoot.top..it.boundsInRoot.bottom }
        // The row scrolls by how far the chip's right edge lies past the row's right edge, which
        // brings the chip fully in view.
        row.config[SemanticsActions.ScrollBy].action!!(chip().positionInRoot.x + chip().size.width - row.boundsInRoot.right, 0f)
        settle()
        // The assertion that the chip's visible width equals its full width confirms that it is
        // not cut off at the row's edge.
        return chip().also { assertEquals(it.size.width.toFloat(), it.boundsInRoot.width) }
    }

    private fun KeyboardHarness.openSettings() {
        // The key is found by its text, so openSettings works only while the main board shows.
        tap("\u8a2d\u5b9a")
        assertEquals(KeyboardForm.Settings, service.keyboardForm().value)
    }

    /**
     * The name passed here must match the file the service writes its settings to, or the
     * assertions would read an empty file.
     */
    private fun preferences(keyboard: KeyboardHarness) =
        keyboard.service.getSharedPreferences("org.lorvito.lorvito.settings", Context.MODE_PRIVATE)

    @Test
    fun aSwitchAndAnOptionChangeTheKeyboardAndAFreshServiceReadsThemBack() {
        KeyboardHarness().use { keyboard ->
            keyboard.openSettings()
            keyboard.saveScreen(File("target/keyboard-settings.png"))
            assertTrue(keyboard.service.keyPreviewState.value)
            keyboard.scrollTo("Key preview").boundsInRoot.center.let { keyboard.tapAt(it.x, it.y) }
            assertFalse(keyboard.service.keyPreviewState.value)
            // The switch stores an int, which is 2 once preview is turned off.
            assertEquals(2, preferences(keyboard).getInt("key_preview", 0))

            keyboard.scrollTo("Below candidates").boundsInRoot.center.let { keyboard.tapAt(it.x, it.y) }
            assertEquals(CommentStyle.BelowCandidates, keyboard.service.toolbarStyle().value)
            assertEquals(CommentStyle.BelowCandidates.value, preferences(keyboard).getInt("comment_style", 0))
            assertEquals(true, keyboard.node("Below candidates").config.getOrNull(SemanticsProperties.Selected))
        }
        // A new harness starts a new service, which must read the saved settings at start-up.
        KeyboardHarness().use { keyboard ->
            assertFalse(keyboard.service.keyPreviewState.value)
            assertEquals(CommentStyle.BelowCandidates, keyboard.service.toolbarStyle().value)
        }
    }

    @Test
    fun theCapitalLettersSwitchTurnsTheLetterKeysToSmallLettersAndIsKept() {
        fun KeyboardHarness.labels() = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        KeyboardHarness().use { keyboard ->
            assertTrue(keyboard.labels().containsAll(listOf("Q", "M")) && "q" !in keyboard.labels())
            keyboard.openSettings()
            keyboard.scrollTo("Capital letters on keys").boundsInRoot.center.let { keyboard.tapAt(it.x, it.y) }
            keyboard.tap("\u21a9")
            assertTrue(keyboard.labels().containsAll(listOf("q", "m")) && "Q" !in keyboard.labels())
        }
        // The small letters stay after a fresh start.
        KeyboardHarness().use { keyboard -> assertTrue("q" in keyboard.labels() && "Q" !in keyboard.labels()) }
    }

    @Test
    fun theKeyHeightSliderDraggedToItsEndMakesTheKeysTallerAndIsKept() {
        KeyboardHarness().use { keyboard ->
            val height = keyboard.keyboard.height
            keyboard.openSettings()
            // The slider is the node that accepts SetProgress; its bounds give the track from its
            // centre to its right end.
            val slider = keyboard.nodes().first { SemanticsActions.SetProgress in it.config }.boundsInRoot
            val root = keyboard.keyboard.getChildAt(0)
            val down = SystemClock.uptimeMillis()
            val y = slider.center.y
            root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, slider.center.x, y, 0))
            for (step in 1..10) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                // Ten moves of a tenth each carry the finger from the slider's centre to its right
                // end, 16 ms apart.
                val x = slider.center.x + (slider.right - slider.center.x) * step / 10
                root.dispatchTouchEvent(MotionEvent.obtain(down, down + 16L * step, MotionEvent.ACTION_MOVE, x, y, 0))
            }
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, slider.right, y, 0))
            keyboard.settle()
            // Dragging to the end gives the offset 7, both in the service's state and in the
            // preferences.
            assertEquals(7, keyboard.service.keyHeightOffset.value)
            assertEquals(7, preferences(keyboard).getInt("key_height_offset", 0))
            assertTrue("+7" in keyboard.shown())

            keyboard.tap("\u21a9")
            assertEquals(KeyboardForm.Primary, keyboard.service.keyboardForm().value)
            // Four rows of keys, each 7 dp taller.
            assertEquals(height + (4 * 7 * keyboard.keyboard.resources.displayMetrics.density).toInt(), keyboard.keyboard.height)
        }
        KeyboardHarness().use { keyboard -> assertEquals(7, keyboard.service.keyHeightOffset.value) }
    }

    @Test
    fun theCommentStylePutsTheJyutpingAboveOrBelowTheCandidateOrHidesIt() {
        KeyboardHarness().use { keyboard ->
            "nei".forEach { keyboard.tap(it.toString()) }
            keyboard.waitUntil { "你" in keyboard.shown() }
            // Unmerged nodes are searched so that the Jyutping comment and the word are found as
            // separate nodes.
            fun top(text: String) = (keyboard.keyboard.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(false).first {
                it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text }
            }.boundsInRoot.top
            // The default style puts the comment above the word.
            assertTrue(top("nei5") < top("你"))
            keyboard.service.updateCommentStyle(CommentStyle.BelowCandidates)
            // The style change is applied through the service, and settling recomposes the
            // candidates.
            keyboard.settle()
            assertTrue(top("nei5") > top("你"))
            // None, last of the option row, scrolled to and tapped on the board, which the toolbar
            // shows once the typed keys are gone.
            keyboard.service.clearBuffer()
            keyboard.settle()
            keyboard.openSettings()
            keyboard.scrollRowTo("None", "Below candidates").boundsInRoot.center.let { keyboard.tapAt(it.x, it.y) }
            assertEquals(CommentStyle.NoComments, keyboard.service.toolbarStyle().value)
            keyboard.tap("\u21a9")
            "nei".forEach { keyboard.tap(it.toString()) }
            keyboard.waitUntil { "\u4f60" in keyboard.shown() }
            // With no comments, the word shows without its Jyutping.
            assertFalse("nei5" in keyboard.shown())
        }
    }

    @Test
    fun theInputMemoryRowOpensTheSettingsAppsInputMemoryScreen() {
        KeyboardHarness().use { keyboard ->
            keyboard.openSettings()
            keyboard.scrollTo("Export, import or clear input memory").boundsInRoot.center.let { keyboard.tapAt(it.x, it.y) }
            // The started intent comes from the shadow's record, which shows what the service
            // asked to open.
            val intent = shadowOf(keyboard.service).nextStartedActivity
            assertTrue(intent.getBooleanExtra("org.lorvito.lorvito.INPUT_MEMORY", false))
            // The service starts the activity from outside an activity, which needs the new-task
            // flag.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
            // Starting MainActivity with that same intent shows that the extra leads to the input
            // memory screen.
            val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            settle()
            assertTrue(texts(activity).toString(), listOf("Input memory", "Export to a file", "Import from a file", "Clear input memory").all { it in texts(activity) })
        }
    }

    @Test
    fun aCangjieVersionChosenOnTheBoardIsLookedUpShownAndKept() {
        KeyboardHarness().use { keyboard ->
            keyboard.openSettings()
            keyboard.scrollTo("\u901f\u6210\u4e94\u4ee3").boundsInRoot.center.let { keyboard.tapAt(it.x, it.y) }
            // The chosen version is stored under cangjie_variant as 21.
            assertEquals(21, preferences(keyboard).getInt("cangjie_variant", 0))
            keyboard.tap("\u21a9")
            var shown = emptyList<String>()
            // Sliding 1.3 cells along the held key's popup both shows the popup's labels and picks
            // its second cell.
            keyboard.slideReverseLookupKey(1.3f) { shown = keyboard.shown() }
            assertTrue(shown.toString(), "\u901f\u6210" in shown && "\u5009\u9821" !in shown)
            // 香 is 竹日 (ha) in Quick 5, 竹木日 in Cangjie 5.
            listOf("\u7af9", "\u65e5").forEach { keyboard.tapKey(it) }
            // The lookup runs on its own thread, so the test waits for the character to show.
            keyboard.waitUntil { "\u9999" in keyboard.shown() }
            assertTrue("\u9999" in keyboard.shown())
        }
        // The new service reads the stored version back as Quick5.
        KeyboardHarness().use { assertEquals(CangjieVariant.Quick5, it.service.cangjieVariant.value.value) }
    }
}
