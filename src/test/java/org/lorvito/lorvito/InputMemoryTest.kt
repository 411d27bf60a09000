/*
 * Robolectric tests of the Input memory screen. Each test starts from a store holding one
 * remembered word, drives the buttons through semantics, answers the document picker through the
 * activity shadow, and settles the main looper while the transfer runs. The export test reads the
 * written file with SQLiteDatabase, clears the store, imports the file back, and checks through
 * KeyboardHarness that the word ranks first again.
 */
package org.lorvito.lorvito

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import unnamed.Candidate
import unnamed.InputMemoryManager
import unnamed.InputMemoryStore
import java.io.File

/**
 * The settings app's Input memory screen, opened by the org.lorvito.lorvito.INPUT_MEMORY extra:
 * export into a document and import from one, as the system's document picker gives it (an
 * activity result with the file's Uri), and clearing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class InputMemoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var store: InputMemoryStore

    @Before
    fun rememberAWord() {
        // A fresh process: no manager and no store open yet; the keyboard has learned 司 (si1).
        InputMemoryManager.instance = null
        // The factory caches its store in a private field; nulling that field makes create open
        // the store anew instead of returning one from an earlier test.
        ReflectionHelpers.setField(InputMemoryStore.factory, "store", null)
        store = InputMemoryStore.factory.create(app)
        // One remember call, so the export shows a frequency of 1 for this word.
        store.remember(Candidate(word = "司", romanization = "si1", input = "si"), 1000L)
    }

    @Test
    fun anExportImportsIntoAnEmptyMemoryAndTheKeyboardRanksItsWordsAgain() {
        val activity = startInputMemory()
        click(activity, "Export to a file")
        val file = File(app.cacheDir, "chosen.sqlite3")
        val create = pick(activity, Intent.ACTION_CREATE_DOCUMENT, file)
        // The suggested file name is both the failure message and the matched text: memory-, eight
        // digits, a dash, six digits and .sqlite3.
        assertTrue(create.getStringExtra(Intent.EXTRA_TITLE)!!, create.getStringExtra(Intent.EXTRA_TITLE)!!.matches(Regex("memory-\\d{8}-\\d{6}\\.sqlite3")))
        waitFor(activity, "Exported 1 input memory entries.")
        // Opened read-only so the check cannot change the exported file; the export's table is
        // input_memory.
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { export ->
            export.rawQuery("SELECT word, romanization, frequency FROM input_memory;", null).use {
                assertTrue(it.moveToNext())
                assertEquals(listOf("司", "si1", "1"), listOf(it.getString(0), it.getString(1), it.getString(2)))
            }
        }

        store.clear()
        click(activity, "Import from a file")
        pick(activity, Intent.ACTION_OPEN_DOCUMENT, file)
        waitFor(activity, "Imported 1 input memory entries.")
        click(activity, "Dismiss")
        assertTrue("Imported 1 input memory entries." !in texts(activity))

        // Without the memory the lexicon gives 時 first for "si"; the imported 司 comes first.
        KeyboardHarness().use { keyboard ->
            "si".forEach { keyboard.tap(it.toString()) }
            // Waits until the candidates are for the whole input si, not for s alone.
            keyboard.waitUntil { keyboard.service.candidateState().value.firstOrNull()?.input == "si" }
            assertEquals("司", keyboard.service.candidateState().value.first().word)
        }
    }

    @Test
    fun aFileThatIsNoExportIsRefused() {
        val activity = startInputMemory()
        // A plain text file holding the same word and reading, but not in export form.
        val file = File(app.cacheDir, "notes.txt").apply { writeText("司 si1\n") }
        click(activity, "Import from a file")
        pick(activity, Intent.ACTION_OPEN_DOCUMENT, file)
        waitFor(activity, "This file is not a supported input memory file.")
        assertEquals(1, count())
    }

    @Test
    fun clearingEmptiesTheMemoryOnlyOnceConfirmed() {
        val activity = startInputMemory()
        click(activity, "Clear input memory")
        clickInDialog("Cancel")
        assertEquals(1, count())
        click(activity, "Clear input memory")
        clickInDialog("Clear")
        waitFor(activity, "Input memory cleared.")
        assertEquals(0, count())
    }

    private fun startInputMemory(): MainActivity {
        val intent = launcherIntent().putExtra("$PACKAGE.INPUT_MEMORY", true)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { settle() }
    }

    /** Answers the document picker that the screen started, as the system does, with [file]. */
    private fun pick(activity: MainActivity, action: String, file: File): Intent {
        // The screen must have started the picker for a result; its action tells a create request
        // from an open request.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(action, request.intent.action)
        // Delivers RESULT_OK with the file's Uri as data, the form a document picker returns.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return request.intent
    }

    /** Runs the main looper until [text] shows, while the task runs on the IO dispatcher. */
    private fun waitFor(activity: MainActivity, text: String) {
        // Gives the background task up to 30 s, settling the main looper between checks; on
        // failure, the final assert prints the texts shown.
        val end = System.currentTimeMillis() + 30_000
        while (text !in texts(activity) && System.currentTimeMillis() < end) settle()
        assertTrue("$text in ${texts(activity)}", text in texts(activity))
    }

    private fun clickInDialog(text: String) {
        val content = ShadowDialog.getLatestDialog().window!!.decorView as ViewGroup
        // Walks the dialog's views level by level, each level being the children of the one
        // before, until a level is empty; then takes the first view that is a Compose root for
        // tests.
        val root = generateSequence(listOf<android.view.View>(content)) { views -> views.flatMap { (it as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }
            .flatten().first { it is ViewRootForTest } as ViewRootForTest
        // Merged semantics put a button's text on the clickable node itself, so OnClick can be
        // invoked on the match.
        val node = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).first { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /**
     * Counts rows in the store's own table, memory2608, rather than the export's input_memory.
     */
    private fun count(): Long = store.readableDatabase.compileStatement("SELECT COUNT(*) FROM memory2608;").simpleQueryForLong()
}
