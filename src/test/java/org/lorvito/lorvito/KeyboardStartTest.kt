package org.lorvito.lorvito

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import unnamed.InputKey
import unnamed.KeyboardComposeView
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/** Starts the keyboard as Android does, for an editor of an app, and shows its main board. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class KeyboardStartTest {

    @Test
    fun startsAndShowsTheMainBoardWhoseKeysReachTheService() {
        ShadowChoreographer.setPaused(true)
        val editor = Robolectric.buildActivity(Activity::class.java).setup().get().let { activity ->
            EditText(activity).also { activity.setContentView(it) }
        }
        val service = Robolectric.buildService(LorvitoInputMethodService::class.java).create().get()
        val method = service.onCreateInputMethodInterface() as InputMethod
        // The window token the system hands the keyboard (InputMethod.attachToken, whose display
        // area binding Robolectric lacks).
        val token = Binder()
        ReflectionHelpers.setField(service, "mToken", token)
        ReflectionHelpers.callInstanceMethod<Unit>(service.window, "setToken", ReflectionHelpers.ClassParameter.from(IBinder::class.java, token))
        val editorInfo = EditorInfo()
        method.startInput(editor.onCreateInputConnection(editorInfo), editorInfo)
        method.showSoftInput(0, null)
        service.showWindow(true)
        settle()
        val keyboard = service.window.window!!.decorView.findKeyboard()!!
        runBlocking { service.lexiconLoader().await() }
        settle()

        val shown = descriptions(keyboard)
        for (key in "qwertyuiopasdfghjklzxcvbnm") assertTrue("key $key in $shown", key.toString() in shown)
        saveScreen(keyboard, File("target/keyboard.png"))

        tap(keyboard, "n")
        assertEquals(listOf(InputKey.KEY_N), service.currentEntry.value.map { it.key })
    }

    private fun View.findKeyboard(): KeyboardComposeView? = when (this) {
        is KeyboardComposeView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findKeyboard() }
        else -> null
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun nodes(view: KeyboardComposeView): List<SemanticsNode> =
        (view.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

    private fun descriptions(view: KeyboardComposeView): List<String> =
        nodes(view).flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    /** Presses and releases the key described as [description] at its centre, as a finger does. */
    private fun tap(view: KeyboardComposeView, description: String) {
        val node = nodes(view).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
        val center = node.boundsInRoot.center
        val root = view.getChildAt(0)
        val down = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, center.x, center.y, 0))
        settle()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, center.x, center.y, 0))
        settle()
    }

    private fun saveScreen(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
