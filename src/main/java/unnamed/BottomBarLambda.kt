/*
 * A composable body held as a plain Function2 object: invoke passes the composer and change flags
 * to content, which builds SettingsBottomBar from state.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController

/** The settings app's bottom bar: [SettingsBottomBar] for the navigation in [state]. */
class BottomBarLambda : Function2<Composer, Int, Unit> {
    /**
     * Must be set before the first invoke; a null here makes content throw NullPointerException.
     */
    @JvmField
    var state: NavHostController? = null

    private val content: @Composable () -> Unit = { SettingsBottomBar(state!!) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) =
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
}
