/*
 * Launches the settings activity for each test and walks its Jyutping, Cantonese and About
 * sections by clicking labelled nodes. Each check asserts texts found in the merged semantics
 * tree. The tone chart's labels are drawn rather than composed, so they are captured from drawText
 * calls. A separate path builds a zip holding assets/confusion.json, serves it through a wrapped
 * context, and runs ConfusionLoadEffect directly to see what it leaves in a state for empty,
 * malformed and incomplete JSON.
 */
package org.lorvito.lorvito

import android.content.ContextWrapper
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.compose.runtime.mutableStateOf
import kotlinx.serialization.SerializationException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ConfusionLoadEffect
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The settings app's Jyutping, Cantonese and About sections, reached from the bottom bar as a user does. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class ReferenceScreensTest {
    /**
     * JUnit creates a fresh instance for each test, so every test starts the activity anew from
     * the launcher intent; setup brings it to the resumed state.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java, launcherIntent()).setup().get()

    @Test
    fun jyutpingLinksToTheToneChartWhichDrawsItsLabels() {
        click("Jyutping")
        assertShown("Tones", "Syllable table", "Finals")
        click("Tones")
        // The chart's labels are drawn, not composed as text: they are read from the drawing.
        val drawn = mutableListOf<String>()
        // The whole window is drawn, so the chart's canvas calls pass through the recording Canvas
        // below.
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // The anonymous Canvas records every string passed to drawText in call order and then
        // draws it into the bitmap, so the assertion checks both the labels and their order.
        view.draw(object : Canvas(bitmap) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                drawn += text
                super.drawText(text, x, y, paint)
            }
        })
        // The expected list is the axis labels from 高 to 低 followed by the six numbered tone
        // names; any extra drawn text makes the lists unequal.
        assertEquals(listOf("高", "1", "2", "3", "4", "5", "低", "1 陰平", "2 陰上", "3 陰去", "4 陽平", "5 陽上", "6 陽去"), drawn)
        FileOutputStream(File("target/tone-chart.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun syllableTableShowsTheInitialsAndTones() {
        click("Jyutping")
        click("Syllable table")
        // A sample row each: the initial, its example with its Jyutping and speak button, its IPA; a tone's example first.
        assertShown("gw", "瓜 gwaa1", "kʷ", "食", "sik6", "陽去", "6")
    }

    @Test
    fun finalsShowsTheFinals() {
        click("Jyutping")
        click("Finals")
        assertShown("aang", "橙 caang2", "aːŋ", "oeng", "yut", "ng")
    }

    @Test
    fun cantoneseShowsTheConfusionListFromTheAsset() {
        click("Cantonese")
        click("Confusable sounds")
        assertShown("國  gwok3", "gw- said as g-: gok3", "港  gong2")
    }

    @Test
    fun aboutShowsTheApp() {
        click("About")
        assertShown("Lorvito", "A Cantonese keyboard with Jyutping input, reverse lookup and a Jyutping reference.")
    }

    @Test
    fun anEmptyConfusionJsonLeavesTheListAndABrokenOneThrows() {
        // An empty file leaves the earlier value in place, which here is the placeholder list.
        assertEquals(listOf("as before"), load(""))
        // Text after a complete array is rejected by the JSON parser rather than ignored.
        val trailing = assertThrows(SerializationException::class.java) { load("[] x") }
        assertTrue(trailing.message!!, "Expected EOF after parsing, but had x instead" in trailing.message!!)
        // An entry without note fails, so note is required in every entry.
        val noNote = assertThrows(SerializationException::class.java) { load("""[{"character": "你", "romanization": "nei5"}]""") }
        assertTrue(noNote.message!!, "Field 'note' is required" in noNote.message!!)
    }

    /** Runs the Confusion route's effect over a confusion.json holding [json]; gives the list it leaves. */
    private fun load(json: String): Any? {
        // The temporary zip follows an apk's layout, with the asset under assets/, and is deleted
        // when the JVM exits.
        val apk = File.createTempFile("confusion", ".zip").apply { deleteOnExit() }
        ZipOutputStream(apk.outputStream()).use { it.putNextEntry(ZipEntry("assets/confusion.json")); it.write(json.toByteArray()) }
        // A fresh AssetManager is given the zip's path, so confusion.json is read from this
        // archive.
        val assets = AssetManager().apply { @Suppress("DEPRECATION") addAssetPath(apk.path) }
        // Only getAssets is overridden; every other call goes to the application context.
        val context = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun getAssets() = assets
        }
        // This starting value tells a load that changes nothing apart from one that clears or
        // replaces the list.
        val state = mutableStateOf<Any?>(listOf("as before"))
        // The effect is built with the test's context and state, and its body is invoked directly
        // without a coroutine scope, so an exception it throws reaches assertThrows.
        ConfusionLoadEffect(context, state, null).invokeSuspend(Unit)
        return state.value
    }

    private fun assertShown(vararg expected: String) {
        val shown = texts(activity)
        for (text in expected) assertTrue("$text in $shown", text in shown)
    }

    /**
     * Settling first lets the previous navigation finish before the node is searched.
     */
    private fun click(text: String) {
        settle()
        click(activity, text)
    }
}
