/*
 * Draws the top bar's back button when flag is set, and nothing otherwise. flag and state are read
 * each time the content runs, so their values at that moment decide the outcome.
 */
package unnamed

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import org.lorvito.lorvito.R

/** The settings app's top bar navigation icon: when [flag] is set, a back arrow that navigates up. */
class NavigationIconLambda : Function2<Composer, Int, Unit> {
    @JvmField
    var flag: Boolean = false

    /**
     * With a null controller the button is still shown when flag is set, but clicking it does
     * nothing.
     */
    @JvmField
    var state: NavHostController? = null

    private val content: @Composable () -> Unit = {
        if (flag) {
            IconButton(onClick = { state?.navigateUp() }) {
                Icon(ScreenIcons.arrowBack(), contentDescription = stringResource(R.string.navigate_up))
            }
        }
    }

    /**
     * The composer and changed argument go straight into the stored content.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) =
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
}
