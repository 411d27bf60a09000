/*
 * Lets Java read theme colours and build a Material 3 top bar and scaffold. The getters turn a
 * scheme colour into its packed Long, and the builders turn such Longs back into Color before
 * calling Material 3. A scheme's colours can therefore pass from the getters into topAppBarColors
 * and scaffold and come back as the same Color.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * ComposeBlockLambda's calls of Compose functions that Java can't make (colours are an inline
 * class, and Scaffold and TopAppBar take them or a Dp). Colours cross as their packed Long.
 */
@OptIn(ExperimentalMaterial3Api::class)
object ComposeBlockLambdaHolder {
    /**
     * Color.value is a ULong, and toLong keeps all 64 bits, so the Long may be negative in Java;
     * Color(it.toULong()) in the builders below rebuilds the same colour.
     */
    @JvmStatic
    fun surface(scheme: ColorScheme): Long = scheme.surface.value.toLong()

    @JvmStatic
    fun background(scheme: ColorScheme): Long = scheme.background.value.toLong()

    @JvmStatic
    fun onBackground(scheme: ColorScheme): Long = scheme.onBackground.value.toLong()

    /** The default top bar colours with these three replaced. */
    @JvmStatic
    @Composable
    fun topAppBarColors(containerColor: Long, navigationIconContentColor: Long, titleContentColor: Long): TopAppBarColors =
        TopAppBarDefaults.topAppBarColors(
            containerColor = Color(containerColor.toULong()),
            navigationIconContentColor = Color(navigationIconContentColor.toULong()),
            titleContentColor = Color(titleContentColor.toULong()),
        )

    /**
     * Forwards to TopAppBar with only these four arguments set, so everything else keeps Material
     * 3's defaults; windowInsets is passed through as given.
     */
    @JvmStatic
    @Composable
    fun topBar(
        title: @Composable () -> Unit,
        navigationIcon: @Composable () -> Unit,
        windowInsets: WindowInsets,
        colors: TopAppBarColors,
    ) = TopAppBar(title = title, navigationIcon = navigationIcon, windowInsets = windowInsets, colors = colors)

    /**
     * content receives the scaffold's inner padding, which the body must apply itself to clear the
     * top and bottom bars.
     */
    @JvmStatic
    @Composable
    fun scaffold(
        topBar: @Composable () -> Unit,
        bottomBar: @Composable () -> Unit,
        containerColor: Long,
        content: @Composable (PaddingValues) -> Unit,
    ) = Scaffold(topBar = topBar, bottomBar = bottomBar, containerColor = Color(containerColor.toULong()), content = content)
}
