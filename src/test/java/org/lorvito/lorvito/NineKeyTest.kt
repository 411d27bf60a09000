/*
 * Drives the nine-key layout through KeyboardHarness. One helper picks the layout with two taps on
 * the settings board, and another taps digits and then waits for an expected first candidate. The
 * tests check the composing reading, whole and partial commits, digits that split into several
 * readings, and the Pinyin and structure lookups typed on the pad.
 */
package org.lorvito.lorvito

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.InputKey
import unnamed.KeyboardLayout
import java.io.File

/** The nine-key layout, chosen on the keyboard's settings board, and Jyutping typed on its digit keys. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class NineKeyTest {

    /** The keyboard with the nine-key layout chosen as a person chooses it: 設定, then 九宮格. */
    private fun nineKeyKeyboard() = KeyboardHarness().also {
        // The settings board must be open before its layout choice can be tapped, so these two
        // taps stay in this order.
        it.tap("\u8a2d\u5b9a")
        it.tap("\u4e5d\u5bae\u683c")
        // Fails early if the taps did not switch the primary layout, so any later failure is about
        // typing rather than setup.
        assertEquals(KeyboardLayout.NineKey, it.service.primaryLayout().value)
    }

    /** Types [digits] and waits until the candidate taking [keys] keys first is [word]. */
    private fun KeyboardHarness.type(digits: String, word: String) {
        // Each character of digits is tapped as its own key, one after another.
        digits.forEach { tapKey(it.toString()) }
        // Candidates arrive after the taps, so this polls until the first candidate has the
        // expected word and covers exactly the typed digits; a candidate covering fewer digits
        // does not match.
        waitUntil { service.candidateState().value.firstOrNull()?.let { it.word == word && it.input == digits } == true }
    }

    @Test
    fun aWordsDigitsOfferTheWordAndATappedOneIsCommitted() {
        nineKeyKeyboard().use { keyboard ->
            val shown = keyboard.shown()
            assertTrue("the pad's letters: $shown", listOf("ABC", "MNO", "PQRS", "WXYZ").all { it in shown })
            // 634468 are the pad keys for nei hou, and the editor shows that reading as composing
            // text until something is committed.
            keyboard.type("634468", "你好")
            assertEquals("nei hou", keyboard.editor.text.toString())
            keyboard.saveScreen(File("target/keyboard-nine-key.png"))
            keyboard.tap("你好")
            assertEquals("你好", keyboard.editor.text.toString())
            // Committing the candidate uses up the whole entry, so nothing stays buffered.
            assertTrue(keyboard.service.currentEntry.value.isEmpty())
        }
    }

    @Test
    fun keysThatReadSeveralWaysOfferEachReading() {
        nineKeyKeyboard().use { keyboard ->
            val service = keyboard.service
            // 6-4-6 reads as ngo (我) and as m (唔) then go (個).
            keyboard.type("646", "我")
            val words = service.candidateState().value.map { it.word }
            assertTrue("我 and 唔 among $words", "唔" in words)
            // Tapping 唔 commits only the digits it covers, and the wait then expects 個 from the
            // remaining 46.
            keyboard.tap("唔")
            keyboard.waitUntil { service.candidateState().value.any { it.word == "個" && it.input == "46" } }
            assertTrue(keyboard.editor.text.startsWith("唔"))
            // After the partial commit the buffer holds just the digits that are left.
            assertEquals("46", service.bufferText())
        }
    }

    @Test
    fun pinyinAndStructureLookUpTheDigitKeysOfTheirSyllables() {
        nineKeyKeyboard().use { keyboard ->
            val service = keyboard.service
            // 反查 types r; ni hao is 64 426 on the pad, which stays.
            keyboard.tap("\u53cd\u67e5")
            "64426".forEach { keyboard.tapKey(it.toString()) }
            // The composing text shows the lookup's r followed by the syllables read from the
            // digits.
            keyboard.waitUntil { keyboard.editor.text.toString() == "r ni hao" }
            assertEquals("你好", service.candidateState().value.first().word)
            // The pad stays on screen during the lookup, with its MNO key still shown.
            assertTrue("MNO" in keyboard.shown())
            keyboard.tap("你好")
            assertEquals("你好", keyboard.editor.text.toString())
            // 好's parts 女 neoi and 子 zi are 636 4 94 4.
            service.handlePress(InputKey.KEY_Q)
            "636494".forEach { keyboard.tapKey(it.toString()) }
            keyboard.waitUntil { service.candidateState().value.any { it.word == "好" } }
            keyboard.tap("好")
            assertEquals("你好好", keyboard.editor.text.toString())
        }
    }
}
