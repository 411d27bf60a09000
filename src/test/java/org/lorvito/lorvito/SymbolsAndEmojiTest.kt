/*
 * Covers emoji and symbol suggestions, the emoji board and the boards of the 123 key, all through
 * KeyboardHarness. Typed letters are either tapped on the board, with the test then waiting for
 * candidates, or passed straight to the service's searchMarks after Segmenter splits them.
 * Frequent emoji are stored in preferences as comma-separated hex code points. One test starts a
 * second harness to show that a commit is kept across keyboard starts.
 */
package org.lorvito.lorvito

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.CandidateType
import unnamed.EmojiCategory
import unnamed.KeyCodes
import unnamed.KeyboardForm
import unnamed.Segmenter
import unnamed.decodeHexCodePoints
import unnamed.hexCodePoints
import java.io.File

/** Emoji and symbols suggested while typing, the emoji board, and the boards of the 123 key. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class SymbolsAndEmojiTest {

    /**
     * A surrogate pair, so this one emoji is two UTF-16 units in the string.
     */
    private val smile = "\ud83d\ude00"

    @Test
    fun aTypedWordShowsItsEmojiAmongTheCandidatesAndATappedOneIsCommitted() {
        KeyboardHarness().use { keyboard ->
            val service = keyboard.service
            "siu".forEach { keyboard.tap(it.toString()) }
            // The emoji shows once the search for the typed syllable has finished.
            keyboard.waitUntil { smile in keyboard.shown() }
            val candidates = service.candidateState().value
            // single also fails if the emoji is offered more than once.
            assertEquals(CandidateType.Emoji, candidates.single { it.word == smile }.type)
            // Emoji follow the lexicon's words, so the first candidate is a Cantonese one.
            assertTrue("the lexicon's words come first: $candidates", candidates.first().type == CandidateType.Cantonese)
            keyboard.saveScreen(File("target/keyboard-emoji-candidate.png"))

            keyboard.tap(smile)
            assertEquals(smile, keyboard.editor.text.toString())
            assertTrue(service.currentEntry.value.isEmpty())
        }
    }

    /**
     * Runs the search on the test thread and gives each mark as a pair of word and type.
     */
    private fun KeyboardHarness.marks(typed: String) = runBlocking {
        // The typed letters become key codes, and Segmenter.split gives the readings that
        // searchMarks matches.
        val keys = KeyCodes.keysOf(typed)
        service.searchMarks(keys, Segmenter.split(keys)).map { it.word to it.type }
    }

    @Test
    fun suggestionsTakeTheSkinToneFormAndOnlyReadingsOfAllTheLettersWhileTheSettingIsOn() {
        KeyboardHarness().use { keyboard ->
            // The first skin-tone form mapped, and the plain 👍 of the frequent list not again.
            assertEquals(listOf(decodeHexCodePoints("1F44D.1F3FB") to CandidateType.Emoji), keyboard.marks("zaan"))
            // dou gives a mark typed as Symbol rather than Emoji.
            assertEquals(listOf("\u00b0" to CandidateType.Symbol), keyboard.marks("dou"))
            // Each reading of all the letters finds the same rows; the candidate list shows them once.
            assertEquals(decodeHexCodePoints("1F1ED.1F1F0"), keyboard.marks("hoenggong").distinct().single().first)
            // No reading covers every letter of siul, so nothing matches.
            assertEquals(emptyList<Any>(), keyboard.marks("siul"))
            // With the nested setting off, siu gives nothing even though it matched above.
            keyboard.service.symbolSuggestionsState.value.value = false
            assertEquals(emptyList<Any>(), keyboard.marks("siu"))
        }
    }

    @Test
    fun theEmojiBoardJumpsToACategoryAndACommittedEmojiIsKeptFirstAmongTheFrequentOnes() {
        val bread = "\ud83c\udf5e"
        KeyboardHarness().use { keyboard ->
            val service = keyboard.service
            // This key opens the emoji board.
            keyboard.tap("\u263a")
            assertEquals(KeyboardForm.Emoji, service.keyboardForm().value)
            // bread is not shown before a category is chosen, so it appears only because of the
            // jump.
            assertTrue(bread !in keyboard.shown())
            // This tab jumps to the category that holds bread.
            keyboard.tap("\u98df")
            keyboard.saveScreen(File("target/emoji-board.png"))
            keyboard.tap(bread)
            assertEquals(bread, keyboard.editor.text.toString())
            // The committed emoji moves to the front of the emoji list.
            assertEquals(bread, service.emojiState().value.first().text)
            keyboard.tap("ABC")
            assertEquals(KeyboardForm.Primary, service.keyboardForm().value)
        }
        // A second harness starts the keyboard again and reads the kept list.
        KeyboardHarness().use { keyboard ->
            val emojis = keyboard.service.emojiState().value
            assertEquals(bread, emojis.first().text)
            // The frequent category holds exactly 30, and bread appears once among the first 30,
            // so adding it made no duplicate.
            assertEquals(30, emojis.count { it.category == EmojiCategory.Frequent })
            assertEquals(1, emojis.take(30).count { it.text == bread })
            // Each category's tab leads to its first emoji.
            for ((category, offset) in keyboard.service.emojiOffsets().value) {
                assertEquals(category, emojis[offset].category)
                assertTrue(offset == 0 || emojis[offset - 1].category != category)
            }
        }
    }

    @Test
    fun frequentEmojiAreStoredAsHexCodePointsAndOnlyThirtyOfThemReplaceTheDefaults() {
        KeyboardHarness().use { keyboard ->
            val service = keyboard.service
            val flag = decodeHexCodePoints("1F1ED.1F1F0")
            // Code points are written as uppercase hex joined by dots, and this round trip shows
            // encoding and decoding agree.
            assertEquals("1F1ED.1F1F0", hexCodePoints(flag))
            val defaults = service.defaultFrequentEmojis.value.map { it.text }
            assertEquals(30, defaults.size)
            // 29 entries are fewer than 30, so the stored list is ignored and the defaults stay.
            service.preferences.edit().putString("emoji_frequent", List(29) { "1F600" }.joinToString(",")).apply()
            assertEquals(defaults, service.frequentEmojis.map { it.text })
            // With 30 entries the stored list is used; spaces around an entry are tolerated, and
            // its first entry comes first.
            service.preferences.edit().putString("emoji_frequent", " 2764.FE0F , " + List(29) { "1F600" }.joinToString(",")).apply()
            assertEquals(decodeHexCodePoints("2764.FE0F"), service.frequentEmojis.first().text)
        }
    }

    @Test
    fun theBoardsOfThe123KeyTypeTheirSymbolsAndSwitchBetweenThemAndBack() {
        KeyboardHarness().use { keyboard ->
            val service = keyboard.service
            // A lambda, so each call reads the current form.
            val form = { service.keyboardForm().value }
            keyboard.tap("123")
            keyboard.tap("#+=")
            assertEquals(KeyboardForm.Symbolic, form())
            // % is typed from the symbol board before returning to the letters.
            keyboard.tap("%")
            keyboard.tap("ABC")
            assertEquals(KeyboardForm.Primary, form())

            // With the numeric_layout setting the 123 key opens the number pad beside its symbols.
            service.numericLayoutState.value = true
            keyboard.tap("123")
            assertEquals(KeyboardForm.DedicatedNumbers, form())
            keyboard.tap("5")
            keyboard.tap("+")
            keyboard.saveScreen(File("target/number-pad.png"))
            keyboard.tap("#+=")
            assertEquals(KeyboardForm.SymbolPad, form())
            keyboard.tap("\u300c")
            keyboard.tap("123")
            assertEquals(KeyboardForm.DedicatedNumbers, form())
            // This key opens the symbol list from the number pad.
            keyboard.tap("\u7b26\u865f")
            assertEquals(KeyboardForm.SymbolList, form())
            keyboard.tap("\uff1f")
            // Each board typed into the same field, so the text holds one character from each, in
            // order.
            assertEquals("%5+\u300c\uff1f", keyboard.editor.text.toString())
            // The return key goes back to the letter board.
            keyboard.tap("\u21a9")
            assertEquals(KeyboardForm.Primary, form())
        }
    }
}
