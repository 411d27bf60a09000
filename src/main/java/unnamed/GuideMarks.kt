/*
 * Six ImageVector constants are built when the object initialises, all through mark, so they share
 * one path and size and differ only in name and fill colour. @JvmField makes each one a plain
 * static field for Java callers.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp

/**
 * The marks beside the guide's entries, one per kind of input: plain placeholders, a rounded
 * square each in its own dark colour, so that the key label drawn over it in white stays readable.
 */
object GuideMarks {
    /**
     * Each colour is a 32-bit ARGB literal whose leading FF makes the mark fully opaque.
     */
    @JvmField
    val abbreviationMark: ImageVector = mark("Abbreviation", Color(0xFF1565C0))

    @JvmField
    val pinyinMark: ImageVector = mark("Pinyin", Color(0xFFC62828))

    @JvmField
    val cangjieMark: ImageVector = mark("Cangjie", Color(0xFF2E7D32))

    @JvmField
    val strokeMark: ImageVector = mark("Stroke", Color(0xFF6A1B9A))

    @JvmField
    val structureMark: ImageVector = mark("Structure", Color(0xFFEF6C00))

    @JvmField
    val toneMark: ImageVector = mark("Tone", Color(0xFF00695C))

    /**
     * Size and viewport are both 24, so one path unit draws as one dp; the path string is parsed
     * anew for each mark.
     */
    private fun mark(name: String, color: Color): ImageVector =
        ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)
            .addPath(PathParser().parsePathString("M6,2h12a4,4 0 0 1 4,4v12a4,4 0 0 1 -4,4h-12a4,4 0 0 1 -4,-4v-12a4,4 0 0 1 4,-4z").toNodes(), fill = SolidColor(color))
            .build()
}
