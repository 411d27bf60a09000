/*
 * Exercises Jyutping typing end to end through the keyboard as it shows, using KeyboardHarness to
 * tap the letter keys and candidate cells. Lookups run on their own threads, so each test waits
 * until the candidate state and the shown cells agree with the whole typed input before it asserts
 * anything. A tapped candidate is committed to the editor; when it covers only part of the input,
 * the rest stays in the buffer and is looked up in turn. A committed word then ranks first the
 * next time its syllable is typed.
 */
package org.lorvito.lorvito

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.KeyboardForm
import java.io.File

/** Jyutping typed on the keyboard's keys, its candidates shown, and one tapped into the text field. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class JyutpingTypingTest {

    @Test
    fun typedJyutpingShowsItsCandidatesAndATappedOneIsCommitted() {
        KeyboardHarness().use { keyboard ->
            "neihou".forEach { keyboard.tap(it.toString()) }
            // Waiting on the input matters: a job for an earlier prefix such as "nei" could leave
            // a list whose first word is different.
            keyboard.waitUntil { keyboard.service.candidateState().value.firstOrNull()?.input == "neihou" && "你好" in keyboard.shown() }

            val words = keyboard.service.candidateState().value.map { it.word }
            assertEquals("你好", words.first())
            assertTrue("你 among $words", "你" in words)
            assertTrue("你好 shown in the candidate bar: ${keyboard.shown()}", "你好" in keyboard.shown())
            // The screenshot is written under target for viewing by eye; nothing asserts on it.
            keyboard.saveScreen(File("target/keyboard-candidates.png"))

            keyboard.tap("你好")
            assertEquals("你好", keyboard.editor.text.toString())
            // Committing the candidate also empties the typed entry, so no composing text is left.
            assertTrue(keyboard.service.currentEntry.value.isEmpty())
        }
    }

    @Test
    fun aPartialCandidateLeavesTheRestTypedAndACommittedWordRanksFirstLater() {
        KeyboardHarness().use { keyboard ->
            val service = keyboard.service
            "sihou".forEach { keyboard.tap(it.toString()) }
            keyboard.waitUntil { service.candidateState().value.firstOrNull()?.input == "sihou" && "師" in keyboard.shown() }
            val teacher = service.candidateState().value.first { it.word == "師" }
            assertTrue("師 is not first: ${service.candidateState().value}", service.candidateState().value.first() != teacher)

            // 師 takes "si"; "hou" stays typed, composing after it, and is looked up in turn.
            keyboard.tap("師")
            keyboard.waitUntil { service.candidateState().value.firstOrNull()?.word == "好" }
            // The committed word goes into the field ahead of the letters still being composed.
            assertEquals("師hou", keyboard.editor.text.toString())
            assertEquals("hou", service.bufferText())

            // Clearing the buffer drops the remaining "hou" without committing it, so the later
            // lookup sees only "si".
            service.clearBuffer()
            "si".forEach { keyboard.tap(it.toString()) }
            keyboard.waitUntil { service.candidateState().value.firstOrNull()?.input == "si" }
            assertEquals("師", service.candidateState().value.first().word)
        }
    }

    @Test
    fun theExpandedPanelListsTheCandidatesAndATappedOneIsCommitted() {
        KeyboardHarness().use { keyboard ->
            val service = keyboard.service
            "sihou".forEach { keyboard.tap(it.toString()) }
            keyboard.waitUntil { service.candidateState().value.firstOrNull()?.input == "sihou" && "師" in keyboard.shown() }

            // The key beside the candidate strip opens the panel, whose rows show the candidates.
            keyboard.tap("\u25bc")
            // The tap switches the keyboard form rather than opening a separate window, so the
            // panel's cells are found through the same semantics tree.
            assertEquals(KeyboardForm.CandidateBoard, service.keyboardForm().value)
            val shown = keyboard.shown()
            assertTrue("師 and 時好 in the panel: $shown", "師" in shown && "時好" in shown)
            assertTrue("the panel's ▲ key: $shown", "\u25b2" in shown)
            keyboard.saveScreen(File("target/candidate-panel.png"))

            // 師 takes "si"; "hou" stays typed and is looked up in turn.
            keyboard.tap("師")
            keyboard.waitUntil { service.candidateState().value.firstOrNull()?.word == "好" }
            // A tap in the panel commits the candidate just as a tap in the strip does.
            assertEquals("師hou", keyboard.editor.text.toString())
            assertEquals("hou", service.bufferText())
        }
    }
}
