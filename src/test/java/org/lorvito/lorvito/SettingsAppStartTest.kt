/*
 * Starts MainActivity twice from launcher intents. The first start has the keyboard registered as
 * enabled in the shadow InputMethodManager. It checks the first screen's texts, then clicks Guide
 * to open a route with a back arrow. The second start carries the input-memory extra and checks
 * that the activity opens that route directly and uses up the request.
 */
package org.lorvito.lorvito

import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Starts the settings app as Android does and reads what it shows from the composed UI. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class SettingsAppStartTest {

    @Test
    fun startsWithNavigationAndTheKeyboardEnabledStateAndOpensARoute() {
        // Lorvito's keyboard is enabled in the system's list, as after "Enable keyboard".
        val imm = RuntimeEnvironment.getApplication().getSystemService(InputMethodManager::class.java)
        // The enabled list is set before the activity is built, so the first screen already sees
        // the keyboard as enabled.
        shadowOf(imm).setEnabledInputMethodInfoList(
            listOf(InputMethodInfo(PACKAGE, "$PACKAGE.LorvitoInputMethodService", "Lorvito Cantonese", null)),
        )
        val activity = Robolectric.buildActivity(MainActivity::class.java, launcherIntent()).setup().get()
        // Lets composition and effects run before the texts are read.
        settle()

        val shown = texts(activity)
        // The top bar's title, the bottom bar's four sections, and the first screen's check and buttons.
        for (text in listOf("Home", "Jyutping", "Cantonese", "About", "Lorvito is enabled.", "Enable keyboard", "Switch keyboard")) {
            assertTrue("$text in $shown", text in shown)
        }
        saveScreen(activity, File("target/settings-app.png"))

        // The click pumps the looper itself, so the new route is composed when it returns.
        click(activity, "Guide")
        val afterClick = texts(activity)
        assertTrue("Guide in $afterClick", "Guide" in afterClick)
        // The back arrow carries no text, so it is found by its content description.
        assertTrue("a back arrow", nodes(activity).any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Back") == true })
        // The first screen's button is gone, so the route took its place.
        assertFalse("the first screen is gone: $afterClick", "Enable keyboard" in afterClick)
    }

    @Test
    fun inputMemoryExtraOpensTheInputMemoryRoute() {
        // The extra's key is the package name followed by INPUT_MEMORY, set to true.
        val intent = launcherIntent().putExtra("$PACKAGE.INPUT_MEMORY", true)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settle()

        val shown = texts(activity)
        // The route is opened from the intent alone, with no click.
        assertTrue("Input memory in $shown", "Input memory" in shown)
        assertFalse("the first screen is not shown: $shown", "Enable keyboard" in shown)
        // The request is used up: the count is back to 0 and the extra is gone.
        assertEquals(0, activity.inputMemoryCount.value)
        assertFalse(activity.intent.hasExtra("$PACKAGE.INPUT_MEMORY"))
    }
}
