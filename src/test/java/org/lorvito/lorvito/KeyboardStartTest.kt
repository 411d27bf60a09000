/*
 * Starts the keyboard through KeyboardHarness, checks that every Latin letter key is among the
 * shown texts, and saves a picture of the board. It then taps n and reads the service's current
 * entry to confirm the tap reached the service as KEY_N.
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
import java.io.File

/** Starts the keyboard as Android does, for an app's text field, and shows its main board. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class KeyboardStartTest {

    @Test
    fun startsAndShowsTheMainBoardWhoseKeysReachTheService() {
        KeyboardHarness().use { keyboard ->

            val shown = keyboard.shown()
            // Each failure message names the missing letter and the whole shown list, so it tells
            // which key is absent.
            for (key in "qwertyuiopasdfghjklzxcvbnm") assertTrue("key $key in $shown", key.toString() in shown)
            keyboard.saveScreen(File("target/keyboard.png"))

            keyboard.tap("n")
            assertEquals(listOf(InputKey.KEY_N), keyboard.service.currentEntry.value.map { it.key })
        }
    }
}
