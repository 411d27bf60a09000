/*
 * Presses the keys the typing depends on, through the keyboard as it shows, and checks the buffer
 * and the field after each. Backspace and return carry no findable label, so they are pressed by
 * position from the layout in the class comment; other keys and boards are tapped by their text.
 * The cut test swaps in, through restartInput, an input connection that reports no selected text.
 * This shows cut removes nothing when it cannot copy.
 */
package org.lorvito.lorvito

import android.content.ClipboardManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnectionWrapper
import android.view.inputmethod.InputMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.KeyboardForm

/**
 * The keys the typing rests on, pressed on the keyboard as it shows for an app's text field. The
 * main board is 56 dp rows under a 56 dp bar: backspace ends the third row of letters, return ends
 * the bottom row; neither shows a text to find it by.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class KeyboardKeysTest {

    /**
     * At xhdpi the density is 2, so 196 dp, the middle of the third letter row, is 392 px.
     */
    private fun dp(keyboard: KeyboardHarness, value: Float) = value * keyboard.keyboard.resources.displayMetrics.density

    @Test
    fun backspaceDeletesATypedKeyFirstThenTheTextBeforeTheCursor() {
        KeyboardHarness().use { keyboard ->
            keyboard.editor.setText("好")
            keyboard.editor.setSelection(1)
            "ne".forEach { keyboard.tap(it.toString()) }
            // While letters are typed, backspace removes the last one from the buffer and leaves
            // the field's text alone.
            keyboard.tapAt(keyboard.keyboard.width * 0.925f, dp(keyboard, 196f))
            assertEquals("n", keyboard.service.bufferText())
            keyboard.tapAt(keyboard.keyboard.width * 0.925f, dp(keyboard, 196f))
            // Deleting the last typed key also removes the composing text, leaving only the
            // committed 好.
            keyboard.waitUntil { keyboard.editor.text.toString() == "好" }
            assertEquals("", keyboard.service.bufferText())
            // With the buffer empty, backspace deletes the character before the cursor in the
            // field.
            keyboard.tapAt(keyboard.keyboard.width * 0.925f, dp(keyboard, 196f))
            keyboard.waitUntil { keyboard.editor.text.isEmpty() }
            assertEquals("", keyboard.editor.text.toString())
        }
    }

    @Test
    fun spaceCommitsTheFirstCandidateAndReturnCommitsTheLetters() {
        KeyboardHarness().use { keyboard ->
            "nei".forEach { keyboard.tap(it.toString()) }
            // The wait makes sure the list is for "nei" before space commits its first candidate.
            keyboard.waitUntil { keyboard.service.candidateState().value.firstOrNull()?.input == "nei" }
            keyboard.tap("確認")
            assertEquals("你", keyboard.editor.text.toString())

            "hou".forEach { keyboard.tap(it.toString()) }
            // 252 dp is the middle of the fourth row, between 224 and 280 dp, and 0.9 of the width
            // lands on return at its end.
            keyboard.tapAt(keyboard.keyboard.width * 0.9f, dp(keyboard, 252f))
            assertEquals("你hou", keyboard.editor.text.toString())
            // Return commits the raw letters and empties the entry.
            assertTrue(keyboard.service.currentEntry.value.isEmpty())
        }
    }

    @Test
    fun theBoardKeyOpensTheNumbersWhoseKeysCommitTheirText() {
        KeyboardHarness().use { keyboard ->
            keyboard.tap("123")
            assertEquals(KeyboardForm.Numeric, keyboard.service.keyboardForm().value)
            keyboard.tap("7")
            assertEquals("7", keyboard.editor.text.toString())
        }
    }

    @Test
    fun cutOnTheEditingBoardMovesTheTextToTheClipboardAndKeepsWhatItCannotCopy() {
        KeyboardHarness().use { keyboard ->
            keyboard.editor.setText("你好")
            keyboard.tap("編輯")
            keyboard.tap("剪下")
            assertEquals("", keyboard.editor.text.toString())
            val clipboard = keyboard.service.getSystemService(ClipboardManager::class.java)!!
            // The cut text is put on the service's clipboard as the first item of the primary
            // clip.
            assertEquals("你好", clipboard.primaryClip!!.getItemAt(0).text.toString())

            // An editor that gives no selected text after select-all: nothing is copied, nothing removed.
            keyboard.editor.setText("香港")
            val connection = object : InputConnectionWrapper(keyboard.editor.onCreateInputConnection(EditorInfo()), true) {
                override fun getSelectedText(flags: Int): CharSequence? = null
            }
            (keyboard.service.onCreateInputMethodInterface() as InputMethod).restartInput(connection, EditorInfo())
            keyboard.tap("剪下")
            // With no selected text reported, the field keeps both characters.
            assertEquals("香港", keyboard.editor.text.toString())
        }
    }
}
