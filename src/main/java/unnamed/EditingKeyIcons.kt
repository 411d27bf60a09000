/*
 * Builds a vector icon on first use and caches it in a private field, so every later call returns
 * the same ImageVector instance. The path data draw two closed shapes in a 24 by 24 viewport. The
 * first is an arrow whose shaft runs from x 1 to 15.17 between y 11 and 13, with its point near x
 * 18.7 at y 12. The second is a rounded bar spanning x 20 to 22 and y 6 to 18.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/** Icons of the editing panel's keys. */
object EditingKeyIcons {
    /**
     * Null until actionIcon first builds the icon, then holds it; nothing resets it.
     */
    private var keyboardTab: ImageVector? = null

    /**
     * The move-to-end key's icon (DefaultPointerIcon.ImeActionKey): the rounded "keyboard tab"
     * arrow running into a bar, mirrored in right-to-left layouts. Built on first use, as
     * SharedUtils.keyboardTabIcon builds it, and kept.
     */
    @JvmStatic
    fun actionIcon(): ImageVector {
        keyboardTab?.let { return it }
        // The 24-unit viewport on a 24.dp canvas makes one path unit one dp. autoMirror is what
        // flips the icon in right-to-left layouts.
        val icon = ImageVector.Builder("AutoMirrored.Rounded.KeyboardTab", 24.dp, 24.dp, 24f, 24f, autoMirror = true)
            .path(fill = SolidColor(Color.Black)) {
                // The arrow is traced counter-clockwise on screen: upper head edge down to the
                // shaft at y 11, the shaft left to x 2 with a rounded end, back along y 13, the
                // lower head edge, and the point.
                moveTo(12.29f, 8.12f)
                lineTo(15.17f, 11.0f)
                horizontalLineTo(2.0f)
                curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                reflectiveCurveToRelative(0.45f, 1.0f, 1.0f, 1.0f)
                horizontalLineToRelative(13.17f)
                lineToRelative(-2.88f, 2.88f)
                curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
                curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
                lineToRelative(4.59f, -4.59f)
                curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
                lineTo(13.7f, 6.7f)
                curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
                curveToRelative(-0.38f, 0.39f, -0.39f, 1.03f, 0.0f, 1.42f)
                close()
                // The bar: from (20, 7) down to y 17, a rounded bottom to (22, 17), up to y 7, and
                // a rounded top back to the start.
                moveTo(20.0f, 7.0f)
                verticalLineToRelative(10.0f)
                curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                reflectiveCurveToRelative(1.0f, -0.45f, 1.0f, -1.0f)
                verticalLineTo(7.0f)
                curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f)
                close()
            }
            .build()
        // Cached so the builder runs once per process.
        keyboardTab = icon
        return icon
    }
}
