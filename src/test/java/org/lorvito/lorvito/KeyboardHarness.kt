/*
 * Brings the keyboard up the way the system does for an app's text field and gives tests a finger
 * to press it with. init clears the shared lexicon and input memory, creates an EditText in a real
 * activity, and starts the service on that field's input connection. It then sets a window token,
 * shows the window, waits for the lexicon and locates the KeyboardComposeView in it. Interactions
 * find keys and cells through Compose semantics nodes and send MotionEvents to the keyboard's root
 * view. They advance the main looper with settle so that recompositions, timers and posted results
 * run. close must run after each use, which the tests ensure with use.
 */
package org.lorvito.lorvito

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnectionWrapper
import android.view.inputmethod.InputMethod
import android.widget.EditText
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.findViewTreeCompositionContext
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import unnamed.DatabaseHolder
import unnamed.InputMemoryStore
import unnamed.KeyboardComposeView
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The keyboard started as Android starts it for an app's text field: the service created, the
 * field's input connection and EditorInfo given, the soft input shown in the service's window.
 */
class KeyboardHarness : AutoCloseable {
    /**
     * The field whose text the tests read back; committed words land here.
     */
    val editor: EditText
    /**
     * The controller is kept so close can destroy the same service instance.
     */
    private val controller = Robolectric.buildService(LorvitoInputMethodService::class.java)
    val service: LorvitoInputMethodService
    /**
     * It is set only at the end of init, and settle checks for it, because init calls settle
     * before the view exists.
     */
    lateinit var keyboard: KeyboardComposeView

    init {
        // Each test opens the lexicon and the input memory anew, as a new process of the keyboard does.
        DatabaseHolder::class.java.getField("sharedDatabase").set(null, null)
        // The store is held by the factory, so nulling it makes the next use open the input memory
        // anew.
        ReflectionHelpers.setField(InputMemoryStore.factory, "store", null)
        editor = Robolectric.buildActivity(Activity::class.java).setup().get().let { activity ->
            EditText(activity).also { activity.setContentView(it); it.requestFocus() }
        }
        service = controller.create().get()
        val method = service.onCreateInputMethodInterface() as InputMethod
        // The window token the system hands the keyboard (InputMethod.attachToken, whose display
        // area binding Robolectric lacks).
        val token = Binder()
        ReflectionHelpers.setField(service, "mToken", token)
        ReflectionHelpers.callInstanceMethod<Unit>(service.window, "setToken", ReflectionHelpers.ClassParameter.from(IBinder::class.java, token))
        val editorInfo = EditorInfo()
        // The field's own input connection; its key events go to the field, as the system's input
        // method manager delivers them (Robolectric does not).
        val connection = object : InputConnectionWrapper(editor.onCreateInputConnection(editorInfo), true) {
            override fun sendKeyEvent(event: KeyEvent) = editor.dispatchKeyEvent(event)
        }
        // Input must start before the soft input is shown, so the service already has a connection
        // and EditorInfo when it builds its view.
        method.startInput(connection, editorInfo)
        method.showSoftInput(0, null)
        service.showWindow(true)
        // The lexicon is awaited before the first settle so typed keys can be looked up right
        // away.
        runBlocking { service.lexiconLoader().await() }
        settle()
        // The keyboard view is searched for through the window's decor tree; the !! fails here if
        // the service put no keyboard in its window.
        keyboard = service.window.window!!.decorView.findKeyboard()!!
    }

    /**
     * Hides the keyboard and ends the service, which cancels its lookups still running, and runs the
     * main looper until the keyboard's recomposer has shut down: a cancelled lookup ends on Compose's
     * main dispatcher (one per process) once its query returns, and a step of it left in the looper
     * when the test ends would be dropped and stall that dispatcher for the tests after.
     */
    override fun close() {
        // The recomposer is taken first, while the keyboard is still in its view tree, so the loop
        // below can watch it after the service ends.
        val recomposer = keyboard.findViewTreeCompositionContext() as Recomposer
        service.hideWindow()
        service.window.dismiss()
        controller.destroy()
        settle()
        // The wait is capped at 30 s, so a recomposer that never shuts down ends the wait instead
        // of hanging the run.
        val end = System.currentTimeMillis() + 30_000
        while (recomposer.currentState.value != Recomposer.State.ShutDown && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /**
     * Depth-first search that returns the first KeyboardComposeView found, or null when there is
     * none.
     */
    private fun View.findKeyboard(): KeyboardComposeView? = when (this) {
        is KeyboardComposeView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findKeyboard() }
        else -> null
    }

    /** Runs the main looper half a second on, then lays the keyboard out (its lazy rows compose there). */
    fun settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The first child of the keyboard is its Compose root; measuring and laying it out here
        // makes rows that compose lazily appear in the semantics tree.
        if (::keyboard.isInitialized) (keyboard.getChildAt(0) as ViewRootForTest).measureAndLayoutForTest()
    }

    /** Runs the main looper until [done], while the lookups run on their own threads. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        // On timeout the loop simply ends; the test's own assertions then report the failure.
        while (!done() && System.currentTimeMillis() < end) {
            settle()
            Thread.sleep(5)
        }
        settle()
    }

    /**
     * Nodes are merged, so a key's description and the text inside it come as one node.
     */
    fun nodes(): List<SemanticsNode> =
        (keyboard.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

    /** What the keys and cells say: their descriptions and texts. */
    fun shown(): List<String> = nodes().flatMap {
        // A node with both a description and texts contributes all of them to the list.
        it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
            it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text }
    }

    /** Presses and releases the first key or cell showing [label] at its centre, as a finger does. */
    fun tap(label: String) {
        // A description matches when it equals [label]; a text must equal it too, so "n" does not
        // match "nei".
        val node = nodes().first {
            label in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() ||
                it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text -> text.text == label }
        }
        tapAt(node.boundsInRoot.center.x, node.boundsInRoot.center.y)
    }

    /** Presses and releases the key described as [label] (not a candidate showing the same text). */
    fun tapKey(label: String) {
        val node = nodes().first { label in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        tapAt(node.boundsInRoot.center.x, node.boundsInRoot.center.y)
    }

    /**
     * Puts the finger down at ([x], [y]), holds it still for [hold] ms, moves it by ([dx], [dy]) in
     * ten steps over [millis], and lifts it. The time passes on the clock too: the long press and
     * the repeat wait on it.
     */
    fun press(x: Float, y: Float, millis: Long, dx: Float = 0f, dy: Float = 0f, hold: Long = 0, whileDown: () -> Unit = {}) {
        val root = keyboard.getChildAt(0)
        val down = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Steps 1 to 10 keep the finger still and wait hold/10 each; steps 11 to 20 move it a
        // tenth of the way each and wait millis/10. With hold 800 and millis 300 that is ten waits
        // of 80 ms, then ten of 30 ms, and at step 15 the finger is at x + dx/2.
        for (step in 1..20) {
            val moved = (step - 10).coerceAtLeast(0)
            val wait = if (step <= 10) hold / 10 else millis / 10
            // Sleeping lets the lookup threads run, while idling advances the main looper's clock
            // by the same amount, so timed behaviour sees the time pass.
            Thread.sleep(wait)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait))
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * moved / 10, y + dy * moved / 10, 0))
        }
        whileDown()
        // The finger lifts where the last move left it, at the full offset.
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0))
        settle()
    }

    /**
     * Holds the 反查 key until its popup of lookups opens, runs [whileDown] once it shows, slides
     * [cells] cells along it (a cell is the key's width) and lets go.
     */
    fun slideReverseLookupKey(cells: Float, whileDown: () -> Unit = {}) {
        // The node with the key's text is its label; its parent's bounds are the whole key, whose
        // width is one popup cell.
        val key = (keyboard.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(false)
            .first { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text -> text.text == "\u53cd\u67e5" } }.parent!!.boundsInRoot
        // The 800 ms hold opens the popup before the 300 ms slide; whileDown runs after a settle
        // so the popup's cells are in the tree.
        press(key.center.x, key.center.y, 300, dx = key.width * cells, hold = 800) { settle(); whileDown() }
    }

    /** Presses and releases the keyboard at ([x], [y]) in pixels. */
    fun tapAt(x: Float, y: Float) {
        val root = keyboard.getChildAt(0)
        val down = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // 50 ms passes on the looper between down and up, short enough to count as a tap rather
        // than a hold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    fun saveScreen(file: File) {
        // The bitmap is the keyboard's current laid-out size, so it must have been laid out first.
        val bitmap = Bitmap.createBitmap(keyboard.width, keyboard.height, Bitmap.Config.ARGB_8888)
        keyboard.draw(Canvas(bitmap))
        // Any missing parent directories are made first, so the tests can write straight into
        // target.
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
