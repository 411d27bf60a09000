/*
 * Robolectric tests that drive the settings app's Compose screens only through semantics nodes.
 * Typing goes through the field's SetText action, taps go through a node's OnClick action, and the
 * visible strings are read back with texts. The UI tests type a word, poll until its results
 * appear, then open an entry and check what it shows. readingsGiveTheirIpa renders entryDetails
 * alone in a bare activity. The last test runs WordSegmentTask by hand on six mutable states, with
 * no UI.
 */
package org.lorvito.lorvito

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.DatabaseHolder
import unnamed.DictEntry
import unnamed.DictionaryEntry
import unnamed.DictionaryLookup
import unnamed.LookupItem
import unnamed.SharedUtils
import unnamed.WordSegmentTask
import unnamed.WordToken

/** The dictionary lookup on the settings app's first screen, and the Dictionary entry route it opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class DictionaryEntryTest {

    /**
     * Each test opens its own lexicon, so that the lookup does all its work on the main thread, which
     * the test runs.
     */
    @Before
    fun openAFreshLexicon() {
        // The first null is the receiver, because the field is static; clearing it makes open
        // create a new database instead of reusing one a previous test left behind.
        DatabaseHolder::class.java.getField("sharedDatabase").set(null, null)
        DatabaseHolder.open(RuntimeEnvironment.getApplication())
    }

    /**
     * Each test leaves the lookup empty, as the app starts, and the main looper idle after its last
     * change of state: Compose's dispatcher on it outlives the test.
     */
    @After
    fun clearTheLookup() {
        DictionaryLookup.text.value = ""
        settle()
    }

    @Test
    fun lookingUpAWordShowsTheEntriesOfItAndOfItsCharacters() {
        val activity = startSettingsApp()
        type(activity, "香港")
        // The whole word first, then each character, each with its readings.
        for (text in listOf("香港", "hoeng1 gong2", "香", "hoeng1", "港", "gong2")) assertTrue(text, text in texts(activity))

        click(activity, "香港")
        val word = texts(activity)
        // Its reading and definition, then its characters' definitions (merged, one card each) and related words.
        for (text in listOf("Dictionary entry", "讀音", "hoeng1 gong2", "釋義", "Hong Kong", "fragrant, incense", "harbour; port, Hong Kong", "Related words", "臭")) {
            assertTrue("$text in $word", text in word)
        }
        assertFalse("no IPA for two syllables: $word", word.any { it.startsWith("[") })
        // The entry is opened from Home, whose tab stays selected.
        val tabs = nodes(activity).filter { SemanticsProperties.Selected in it.config }
            .associate { it.config[SemanticsProperties.Text].first().text to it.config[SemanticsProperties.Selected] }
        assertEquals(mapOf("Home" to true, "Jyutping" to false, "Cantonese" to false, "About" to false), tabs)

        // Back returns to the lookup, which still holds 香港 and its results, so 港 can be clicked
        // without typing again.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        click(activity, "港")
        val character = texts(activity)
        // Its reading with the IPA, the homophone 講, the word 香港 that uses it, each definition and an example.
        for (text in listOf("gong2", "[ k\u0254\u02d0\u014b ˧˥ ]", "同音", "講", "詞例", "香港", "釋義", "harbour; port", "Hong Kong", "香港係一個港口。")) {
            assertTrue("$text in $character", text in character)
        }
        assertFalse("only 港's own cards: $character", "fragrant, incense" in character)
    }

    @Test
    fun inputWithNoEntrySaysSo() {
        val activity = startSettingsApp()
        type(activity, "abc")
        assertTrue("No entry" in texts(activity))
        click(activity, "abc")
        val shown = texts(activity)
        assertTrue("abc and No entry in $shown", "abc" in shown && "No entry" in shown && "讀音" !in shown)
    }

    @Test
    fun readingsGiveTheirIpa() {
        val readings = listOf("m4", "ng5", "sik7", "gwok8", "kwan9", "zyut9", "nei5 hou2", "X")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // Each reading goes into an otherwise empty entry, and the composer and 0 are passed
            // by hand because entryDetails takes them as plain parameters.
            Column { readings.forEach { SharedUtils.entryDetails(DictionaryEntry(it, listOf(), listOf(), listOf()), "字", currentComposer, 0) } }
        }
        settle()
        // "?" is kept alongside the bracketed lines so the unknown X shows up; nei5 hou2 gives
        // nothing, which leaves seven results for eight readings.
        val ipa = texts(activity).filter { it.startsWith("[") || it == "?" }
        // Syllabic m and ng; tones 7, 8 and 9 as 1, 3 and 6; two syllables have none; X is unknown.
        val expected = listOf("[ m\u0329 ˨˩ ]", "[ \u014b\u0329 ˩˧ ]", "[ sek\u031a ˥ ]", "[ k\u02b7\u0254\u02d0k\u031a ˧ ]",
            "[ k\u02b7\u02b0\u0250n ˨ ]", "[ t\u0361sy\u02d0t\u031a ˨ ]", "?")
        assertEquals(expected, ipa)
    }

    @Test
    fun updateSplitsTheTextIntoTokensAndMergesAWordsDefinitions() {
        val states = List(6) { mutableStateOf<Any>("") }
        // The task reads states[0] and writes the other five, in field order: tokens, entries,
        // related, example and variant results.
        val update = WordSegmentTask(0).apply {
            textInput = states[0]; tokens = states[1]; entries = states[2]
            relatedResults = states[3]; exampleResults = states[4]; variantResults = states[5]
        }
        // Runs the task synchronously and returns the five outputs in that order, so index 0 is
        // the tokens and index 4 is the variant results.
        fun lookUp(text: String): List<Any> { states[0].value = text; update.invoke(); return states.drop(1).map { it.value } }

        // Trimmed; the whole text, then each character once; 好's two definitions merged into one entry.
        val (tokens, entries, related) = lookUp(" 好好食 ")
        assertEquals(listOf("好好食", "好", "食"), (tokens as List<*>).map { (it as WordToken).text })
        val merged = (entries as List<*>).map { group -> (group as List<*>).map { (it as DictEntry).word to (it.definition to it.info) } }
        assertEquals(listOf(listOf("好" to ("good, very" to "hou2")), listOf("食" to ("to eat" to "sik6"))), merged)
        assertEquals(listOf(listOf(LookupItem("好", "壞")), listOf(LookupItem("食", "飲"))), related)

        // One character gives no tokens of its characters; a simplified one finds the traditional entries.
        val single = lookUp("话")
        assertEquals(listOf("话"), (single[0] as List<*>).map { (it as WordToken).text })
        assertEquals(listOf("to say, speech; language"), (single[1] as List<*>).flatMap { g -> (g as List<*>).map { (it as DictEntry).definition } })
        // Index 4 holds the variant results: the simplified 话 paired with its traditional form.
        assertEquals(listOf(listOf(LookupItem("话", "話"))), single[4])

        // No character to look up: the text alone, with no reading, and nothing else.
        val none = lookUp("abc")
        assertEquals(listOf(WordToken("abc", listOf())), none[0])
        // drop(1) skips the tokens, so entries, related, example and variant results must all be
        // empty.
        assertTrue(none.drop(1).all { (it as List<*>).isEmpty() })
    }

    private fun startSettingsApp(): MainActivity {
        // Settles after setup so the first composition has run before any node is looked up.
        return Robolectric.buildActivity(MainActivity::class.java, launcherIntent()).setup().get().also { settle() }
    }

    /** Types [text] into the lookup field and waits for its first result, the whole text. */
    private fun type(activity: ComponentActivity, text: String) {
        val field = nodes(activity).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        // Polls for up to 300 rounds of settle(1) plus 10 ms each. Once the result appears, it
        // settles fully and returns from type. If the result never appears, type ends quietly and
        // the caller's assertions fail.
        repeat(300) {
            settle(1)
            if (result(activity, text) != null) return settle()
            Thread.sleep(10)
        }
    }

    /** The result (or button) whose first text is [text]. */
    private fun result(activity: ComponentActivity, text: String): SemanticsNode? = nodes(activity).firstOrNull { node ->
        node.config.getOrNull(SemanticsActions.OnClick) != null && node.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text == text
    }

    private fun click(activity: ComponentActivity, text: String) {
        // The !! ends the test with a NullPointerException when no clickable node shows the text.
        result(activity, text)!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }
}
