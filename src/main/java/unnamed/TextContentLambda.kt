/*
 * Exposes a composable text lambda as a Function2 of composer and change flags, which are passed
 * straight through; text is read on every call, and null shows as empty.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** The settings app's top bar title: [text] as a Text. */
class TextContentLambda : Function2<Composer, Int, Unit> {
    @JvmField
    var text: String? = null

    private val content: @Composable () -> Unit = { Text(text.orEmpty()) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) =
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
}
