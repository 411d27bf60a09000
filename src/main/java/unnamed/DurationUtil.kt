/*
 * Bridges that let Java code call kotlinx.coroutines' launch and withContext. Each casts an
 * untyped block to the suspend lambda type it was compiled as. The file also holds addEntry, a
 * composable that lays out one entry as an icon box beside a column of texts. None of these keep
 * state: the bridges only forward, and addEntry only composes what it is given.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object DurationUtil {
    /**
     * kotlinx.coroutines' launch for Java callers, with the suspend [block] as the Function2 that it
     * compiles to; [context] null is the scope's own. [defaults] is the default-argument mask.
     */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: Any, @Suppress("UNUSED_PARAMETER") defaults: Int): Job {
        // The defaults mask is ignored. A null context becomes EmptyCoroutineContext, which adds
        // nothing to the scope's own context.
        @Suppress("UNCHECKED_CAST")
        return scope.launch(context ?: EmptyCoroutineContext, block = block as suspend CoroutineScope.() -> Unit)
    }

    /**
     * kotlinx.coroutines' withContext for Java callers: runs the suspend [block] in [context] for
     * [continuation], returning its result or COROUTINE_SUSPENDED.
     */
    @JvmStatic
    fun withContext(context: CoroutineContext, block: Any, continuation: Continuation<Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        val body = block as suspend CoroutineScope.() -> Any?
        return (suspend { kotlinx.coroutines.withContext(context, body) }).startCoroutineUninterceptedOrReturn(continuation)
    }

    /**
     * One entry of the guide or the overview: [mark] with the key that starts it ([key], if any)
     * drawn over it, then [heading], [body] and [note]. [monospace] sets the body and note in a
     * fixed-width font, for the entries that list keys and what they type.
     */
    @JvmStatic
    @Composable
    fun addEntry(key: String? = null, mark: ImageVector, heading: String, body: String, note: String? = null, monospace: Boolean = false) {
        // A 12.dp gap separates the mark from the text column.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // The box matches the image's 32.dp and centres its content, so the key text sits over
            // the middle of the mark.
            Box(Modifier.size(32.dp), contentAlignment = Alignment.Center) {
                Image(mark, contentDescription = null, modifier = Modifier.size(32.dp))
                if (key != null) Text(key, color = Color.White, style = MaterialTheme.typography.titleMedium)
            }
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // A null family keeps each style's own font. Only body and note receive it; the
                // heading never does.
                val family = if (monospace) FontFamily.Monospace else null
                Text(heading, style = MaterialTheme.typography.titleMedium)
                Text(body, style = MaterialTheme.typography.bodyMedium, fontFamily = family)
                // A null note adds no line, but an empty note still adds an empty Text.
                if (note != null) Text(note, style = MaterialTheme.typography.bodySmall, fontFamily = family)
            }
        }
    }
}
