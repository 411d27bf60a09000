/*
 * Drives the input method service directly, with no keyboard view, to check Jyutping lookups
 * against the lexicon asset. Each test starts a fresh service with a fresh shared database, binds
 * a plain BaseInputConnection as the text field, and waits for the lexicon to load. The type
 * helper clears the buffer, presses one InputKey per character and runs candidateUpdateJob on the
 * resulting entry off the main thread. It idles the main looper meanwhile, then returns the
 * service's candidate state. composing reads back what the job left in the editable, so each test
 * can compare words, the input each candidate takes, and the composing text.
 */
package org.lorvito.lorvito

import android.os.Looper
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.Candidate
import unnamed.CharacterStandard
import unnamed.DatabaseHolder
import unnamed.InputKey
import unnamed.candidateUpdateJob

/**
 * Jyutping typing against the lexicon asset: keys typed into the keyboard service, the candidate
 * job run on them, and the candidates and composing text it gives the service.
 */
@RunWith(RobolectricTestRunner::class)
class JyutpingLookupTest {
    private lateinit var service: LorvitoInputMethodService
    /**
     * The editable behind this connection is where the service writes its composing text, which
     * composing() reads.
     */
    private lateinit var editor: BaseInputConnection

    @Before
    fun startKeyboardWithLexicon() {
        // The lexicon is opened anew for each test, by the keyboard's start-up (SettingSupplier case 24).
        DatabaseHolder::class.java.getField("sharedDatabase").set(null, null)
        // The service must exist before its input method interface can be taken to start input.
        service = Robolectric.buildService(LorvitoInputMethodService::class.java).create().get()
        editor = BaseInputConnection(View(service), true)
        (service.onCreateInputMethodInterface() as InputMethod).startInput(editor, EditorInfo())
        // Waiting for the lexicon here means no lookup in a test can run before the asset is open.
        runBlocking { service.lexiconLoader().await() }
    }

    /** Types [keys] into the service and runs the candidate job on them; gives the candidates it shows. */
    private fun type(keys: String): List<Candidate> {
        // Clearing first makes each call start from an empty entry, so calls within one test do
        // not add to each other.
        service.clearBuffer()
        // Each character must equal the text of some InputKey, such as a letter, a digit, the
        // separator or a tone key; a character with none makes first throw NoSuchElementException.
        keys.forEach { c -> service.handlePress(InputKey.entries.first { it.text == c.toString() }) }
        // The job runs on the IO dispatcher so this thread stays free to run the main looper
        // below.
        val job = CoroutineScope(Dispatchers.IO).async { candidateUpdateJob(service.currentEntry.value, service, 1L) }
        // Any step the job posts to the main looper runs only when this loop idles it; the short
        // sleep gives the job's thread time between idles.
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(2)
        }
        // await rethrows a failure of the job, which is how failingLookupFailsTheJob sees its
        // IllegalStateException.
        runBlocking { job.await() }
        return service.candidateState().value
    }

    private fun composing(): String = editor.editable.toString()

    private fun List<Candidate>.words() = map { it.word }

    @Test
    fun lettersGiveTheWholeInputFirstThenItsFirstSyllable() {
        val candidates = type("neihou")
        assertEquals("你好", candidates.first().word)
        assertEquals("neihou", candidates.first().input)
        assertEquals("nei hou", composing())
        assertTrue(candidates.any { it.word == "你" && it.input == "nei" })
        // Each entry appears only once in the list, even though both the whole input and its first
        // syllable are looked up.
        assertEquals(candidates.size, candidates.distinctBy { it.entryKey }.size)
        // Initials alone type the phrase.
        assertEquals("你好", type("nh").first().word)
    }

    @Test
    fun separatorEndsASyllable() {
        val joined = type("nei'hou")
        assertEquals("你好" to "nei'hou", joined.first().word to joined.first().input)
        assertEquals("nei'hou", composing())
        // A doubled separator gives exactly the same list as a single one.
        assertEquals(joined, type("nei''hou"))
        assertEquals("你" to "nei'", type("nei'").first().let { it.word to it.input })
        // sik cannot span the separator, so 食飯 is not offered; 時 (si4) takes "si'".
        val split = type("si'kfaan")
        assertFalse(split.words().any { it.startsWith("食") })
        assertEquals("時" to "si'", split.first().word to split.first().input)
        assertEquals("si'kfaan", composing())
    }

    @Test
    fun toneKeysChooseTheTone() {
        // v is tone 1: 息 sik1, not 食 sik6.
        val first = type("sikv")
        // The tone key narrows the list to the one word with tone 1, and the composing text shows
        // the tone as a digit.
        assertEquals(listOf("息"), first.words())
        assertEquals("sik1", composing())
        // qq (tone 6) and the digit 6 both give 食, taking the tone keys too.
        for (keys in listOf("sikqq", "sik6")) {
            val sixth = type(keys)
            assertEquals("食" to keys, sixth.first().word to sixth.first().input)
            assertFalse(sixth.words().contains("息"))
            assertEquals("sik6", composing())
        }
        // xx gives tone 5 and a single x gives tone 2, as the composing text nei5 hou2 shows.
        assertEquals("你好", type("neixxhoux").first().word)
        assertEquals("nei5 hou2", composing())
    }

    @Test
    fun inputWithNoMatchGivesNoCandidates() {
        // Typing a matching input first leaves a non-empty list, so the next assertion shows that
        // the job replaces it with an empty one rather than keeping the old one.
        type("neihou")
        assertEquals(emptyList<Candidate>(), type("rap"))
        assertEquals("rap", composing())
    }

    @Test
    fun simplifiedStandardShowsSimplifiedWords() {
        // The standard is changed before typing, so the job that runs next already uses it.
        service.updateCharacterStandard(CharacterStandard.Mutilated)
        assertEquals("食饭", type("sikfaan").first().word)
    }

    @Test
    fun failingLookupFailsTheJob() {
        val shown = type("neihou")
        // Once the shared database is closed, each query the job makes fails.
        DatabaseHolder.sharedDatabase.close()
        // The phrase lookup (letters) and the word lookup (with a separator) each end the job with
        // their error, and the candidates shown stay as they were.
        for (keys in listOf("nh", "n'h")) {
            assertThrows(IllegalStateException::class.java) { type(keys) }
            // A failed job leaves the list that the last successful job set.
            assertEquals(shown, service.candidateState().value)
        }
    }
}
