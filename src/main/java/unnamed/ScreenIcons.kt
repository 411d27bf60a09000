/*
 * Builds five fixed 24 dp icons, each from one SVG path string with a black fill, and hands them
 * out through static getters that the screen routes and the top bar call. Each private property is
 * lazy, so an icon is parsed only on the first call to its getter, and later calls return the same
 * ImageVector. All of them go through icon, the one place that sets size, viewport and fill.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp

/**
 * The settings app's icons: the screens' icons in the bottom navigation bar and the top bar's back
 * arrow, 24 dp vectors drawn from Material icon paths, built once on first use.
 */
object ScreenIcons {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still parse the path only
     * once.
     */
    private val home by lazy { icon("Home", "M10,20v-6h4v6h5v-8h3L12,3 2,12h3v8z") }

    private val reference by lazy {
        // The literals are concatenated before parsing, so a path may be split anywhere as long as
        // the joined string stays valid path syntax.
        icon(
            "Description",
            "M14,2H6c-1.1,0 -1.99,0.9 -1.99,2L4,20c0,1.1 0.89,2 1.99,2H18c1.1,0 2,-0.9 2,-2V8l-6,-6zM16,18H8v-2h8v2z" +
                "M16,14H8v-2h8v2zM13,9V3.5L18.5,9H13z",
        )
    }

    private val cantonese by lazy {
        icon(
            "Public",
            "M12,2C6.48,2 2,6.48 2,12s4.48,10 10,10 10,-4.48 10,-10S17.52,2 12,2zM11,19.93c-3.95,-0.49 -7,-3.85 " +
                "-7,-7.93 0,-0.62 0.08,-1.21 0.21,-1.79L9,15v1c0,1.1 0.9,2 2,2v1.93zM17.9,17.39c-0.26,-0.81 -1,-1.39 " +
                "-1.9,-1.39h-1v-3c0,-0.55 -0.45,-1 -1,-1L8,12v-2h2c0.55,0 1,-0.45 1,-1L11,7h2c1.1,0 2,-0.9 2,-2v-0.41" +
                "c2.93,1.19 5,4.06 5,7.41 0,2.08 -0.8,3.97 -2.1,5.39z",
        )
    }

    private val info by lazy {
        icon(
            "Info",
            "M12,2C6.48,2 2,6.48 2,12s4.48,10 10,10 10,-4.48 10,-10S17.52,2 12,2zM13,17h-2v-6h2v6zM13,9h-2L11,7h2v2z",
        )
    }

    private val arrowBack by lazy {
        icon("ArrowBack", "M20,11H7.83l5.59,-5.59L12,4l-8,8 8,8 1.41,-1.41L7.83,13H20v-2z")
    }

    /** The start screen's icon. */
    @JvmStatic
    fun home(): ImageVector = home

    /** The Jyutping reference screen's icon. */
    @JvmStatic
    fun reference(): ImageVector = reference

    /** The Cantonese screen's icon (a globe). */
    @JvmStatic
    fun cantonese(): ImageVector = cantonese

    /** The icon of every screen that names none of its own. */
    @JvmStatic
    fun info(): ImageVector = info

    /** The top bar's navigate-up arrow. */
    @JvmStatic
    fun arrowBack(): ImageVector = arrowBack

    /**
     * Viewport and size are both 24, so one path unit equals one dp. Material3's Icon tints
     * vectors with the content color by default, so the black fill serves only as a base.
     */
    private fun icon(name: String, pathData: String): ImageVector =
        ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)
            .addPath(PathParser().parsePathString(pathData).toNodes(), fill = SolidColor(Color.Black))
            .build()
}
