/*
 * Supplies the settings scaffold's body: invoke hands the padding from the bars to a Box that
 * holds SettingsNavHost for the controller in state. The state field must be set before the first
 * composition, because state!! throws a NullPointerException when it is still null.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

/** The settings app's scaffold content: the screens of [state]'s navigation, inside the bars. */
class ScaffoldContentLambda : Function3<PaddingValues, Composer, Int, Unit> {
    @JvmField
    var state: NavHostController? = null

    /**
     * Built once with the object, but state is read only when the block composes, so each
     * composition uses whatever controller is stored in state at that moment.
     */
    private val content: @Composable (PaddingValues) -> Unit = { padding ->
        Box(Modifier.padding(padding)) { SettingsNavHost(state!!) }
    }

    // The compiled lambda is a ComposableLambda, which Kotlin's function-type cast would take for a
    // Function2 (its first interface), so it is called through that interface.
    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(padding, composer, changed)
    }
}
