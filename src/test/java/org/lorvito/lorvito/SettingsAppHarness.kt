/*
 * Helpers shared by the settings app's tests. They build a launcher intent for MainActivity and
 * pump the main looper. They also read Compose's merged semantics tree to list the shown texts and
 * to click the first clickable node with a given text. Every click pumps the looper afterwards, so
 * callers read the screen after its effects have run.
 */
package org.lorvito.lorvito

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/* Starting the settings app's screens and reading what they show, for the settings app's tests. */

internal const val PACKAGE = "org.lorvito.lorvito"

/**
 * The intent names the activity by its class, as the launcher starts it.
 */
internal fun launcherIntent(): Intent =
    Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(PACKAGE, "$PACKAGE.MainActivity")

/** Runs the main looper [times] tenths of a second, long enough by default for composition, effects and the screen transitions. */
internal fun settle(times: Int = 30) {
    // Each turn advances Robolectric's paused main looper by 100 ms and runs whatever falls due,
    // so the default 30 turns cover 3 s.
    repeat(times) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
}

internal fun nodes(activity: ComponentActivity): List<SemanticsNode> {
    val content = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)!!
    // Walks down through first children from the content view until it reaches the Compose root;
    // first throws if that path has none.
    val root = generateSequence(content.getChildAt(0)) { (it as? ViewGroup)?.getChildAt(0) }
        .first { it is ViewRootForTest } as ViewRootForTest
    // Merging folds child texts into their clickable parents, so a button's label is found on the
    // button's own node.
    return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
}

internal fun texts(activity: ComponentActivity): List<String> =
    nodes(activity).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

internal fun click(activity: ComponentActivity, text: String) {
    // first throws if no node is both clickable and labelled exactly with text.
    val node = nodes(activity).first { node ->
        node.config.getOrNull(SemanticsActions.OnClick) != null &&
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
    }
    node.config[SemanticsActions.OnClick].action!!.invoke()
    settle()
}

internal fun saveScreen(activity: MainActivity, file: File) {
    val view: View = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    // Missing directories are created so the PNG can be written.
    file.parentFile?.mkdirs()
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
