/*
 * Exercises each reverse lookup through KeyboardHarness. The lookUp helper taps key labels and
 * waits for both the composing text and the candidate. It checks the active layout family and the
 * candidate's Jyutping, then commits the candidate and waits for the family to return to Jyutping.
 * The last test skips the board and presses keys on the service to compare the Cangjie and Quick
 * variants.
 */
package org.lorvito.lorvito

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.CangjieVariant
import unnamed.InputKey
import unnamed.LayoutFamily

/**
 * The reverse lookups, typed on the keyboard as it shows: the lookup's key, then the codes on the
 * board that the keyboard shows for it; the Cantonese candidates with their Jyutping, one tapped
 * into the text field.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class ReverseLookupTest {

    /** Types [labels], waits for [word] among the candidates and checks what shows, then commits [word]. */
    private fun KeyboardHarness.lookUp(labels: List<String>, word: String, jyutping: String, composing: String, family: LayoutFamily) {
        // Labels are tapped by their shown text, so each must be on the board when its turn comes;
        // the first label switches the board.
        labels.forEach { tapKey(it) }
        // Both conditions are awaited, since the candidate may appear after the composing text
        // updates.
        waitUntil { editor.text.toString() == composing && word in shown() }
        assertEquals(family, service.layoutFamily.value)
        assertEquals(composing, editor.text.toString())
        // The reading is looked for among all shown texts, not on the candidate itself.
        assertTrue("$word with its Jyutping $jyutping: ${shown()}", jyutping in shown())
        tap(word)
        // The return to the Jyutping family may come after the tap returns, so the test waits for
        // it.
        waitUntil { service.layoutFamily.value == LayoutFamily.Jyutping }
        assertEquals(word, editor.text.toString())
        assertTrue(service.currentEntry.value.isEmpty())
    }

    @Test
    fun pinyinGivesTheWordsOfItsSyllables() {
        // Each letter of rnihao is its own tap; r starts the Pinyin lookup, and the composing text
        // shows r ni hao.
        KeyboardHarness().use { it.lookUp("rnihao".map { c -> c.toString() }, "你好", "nei5 hou2", "r ni hao", LayoutFamily.Pinyin) }
    }

    @Test
    fun cangjieIsTypedOnTheBoardOfRadicals() {
        // 作 is 人人尸 (oos) in Cangjie 5; the board shows each letter's radical once V is picked:
        // the 反查 key held and slid 1.3 cells, over its second cell.
        KeyboardHarness().use {
            // Sliding 1.3 cells lands on the key's second cell, which opens the radical board
            // before the radicals are tapped.
            it.slideReverseLookupKey(1.3f)
            it.lookUp(listOf("人", "人", "尸"), "作", "zok3", "人人尸", LayoutFamily.Cangjie)
        }
    }

    @Test
    fun strokesAreTypedOnTheStrokeBoard() {
        // 好's strokes begin 乛丿一乛丨.
        KeyboardHarness().use { it.lookUp(listOf("x", "\u4e5b", "\u4e3f", "\u4e00", "\u4e5b", "\u4e28"), "好", "hou2", "\u4e5b\u4e3f\u4e00\u4e5b\u4e28", LayoutFamily.Stroke) }
    }

    @Test
    fun structureGivesTheCharacterOfItsPartsInJyutping() {
        // 好 is 女 (neoi5) and 子 (zi2).
        KeyboardHarness().use { it.lookUp("qneoizi".map { c -> c.toString() }, "好", "hou2", "q neoi zi", LayoutFamily.Jyutping) }
    }

    @Test
    fun cangjieThreeAndQuickTakeTheirOwnCodesAndACodeOfNoCharacterGivesNone() {
        KeyboardHarness().use { keyboard ->
            val service = keyboard.service
            /** The candidates of [keys], once their radicals [shown] are the composing text. */
            fun words(keys: String, shown: String): List<String> {
                // Clearing first keeps each call independent of any keys left from the previous
                // one.
                service.clearBuffer()
                // Each letter maps to an InputKey by name, for example v to KEY_V; v starts the
                // Cangjie lookup.
                keys.forEach { service.handlePress(InputKey.valueOf("KEY_" + it.uppercaseChar())) }
                // Waiting for the radicals as composing text ensures the search for these keys has
                // run before candidates are read.
                keyboard.waitUntil { keyboard.editor.text.toString() == shown }
                return service.candidateState().value.map { it.word }
            }
            // 作: oos in Cangjie 5, ohs in Cangjie 3; 低: oi in Quick 5, om in Quick 3.
            service.cangjieVariant.value.value = CangjieVariant.Cangjie3
            assertEquals(listOf("作"), words("vohs", "人竹尸"))
            // Under Cangjie 3 the Cangjie 5 code matches nothing, which gives an empty list rather
            // than an error.
            assertEquals(emptyList<String>(), words("voos", "人人尸"))
            service.cangjieVariant.value.value = CangjieVariant.Quick5
            assertTrue("低" in words("voi", "人戈"))
            service.cangjieVariant.value.value = CangjieVariant.Quick3
            // Under Quick 3, om finds 低 and oi no longer does.
            assertTrue("低" in words("vom", "人一") && "低" !in words("voi", "人戈"))
        }
    }
}
