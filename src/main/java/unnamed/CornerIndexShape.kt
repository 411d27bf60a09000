package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Outline of the reverse-lookup popup: a row of [lastIndex] + 1 cells across the top half and,
 * under the first cell only, a column down to the bottom that covers the key itself (an
 * upside-down L, mirrored for right to left). Every corner, the inner one too, is rounded by 10 dp.
 */
class CornerIndexShape : Shape {
    @JvmField
    var lastIndex: Int = 0

    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val width = size.width
        val height = size.height
        val cell = width / (lastIndex + 1)
        val rowBottom = if (lastIndex > 0) height / 2f else height
        val rtl = layoutDirection == LayoutDirection.Rtl
        val r = minOf(with(density) { 10.dp.toPx() }, cell / 2f, rowBottom / 2f)
        val path = Path()
        // Points are given from the first cell's side; right to left mirrors them.
        fun x(v: Float) = if (rtl) width - v else v
        fun lineTo(v: Float, y: Float) = path.lineTo(x(v), y)
        // A quarter turn on the circle of radius r whose box starts at left, top.
        fun arc(left: Float, top: Float, startAngle: Float, sweepAngle: Float) {
            val a = x(left)
            val b = x(left + 2 * r)
            path.arcTo(
                Rect(minOf(a, b), top, maxOf(a, b), top + 2 * r),
                if (rtl) 180f - startAngle else startAngle,
                if (rtl) -sweepAngle else sweepAngle,
                false
            )
        }
        path.moveTo(x(r), 0f)
        lineTo(width - r, 0f)
        arc(width - 2 * r, 0f, 270f, 90f)
        lineTo(width, rowBottom - r)
        arc(width - 2 * r, rowBottom - 2 * r, 0f, 90f)
        if (lastIndex > 0) {
            lineTo(cell + r, rowBottom)
            // The inner corner turns the other way, from the row's lower edge down the column.
            arc(cell, rowBottom, 270f, -90f)
            lineTo(cell, height - r)
            arc(cell - 2 * r, height - 2 * r, 0f, 90f)
        }
        lineTo(r, height)
        arc(0f, height - 2 * r, 90f, 90f)
        lineTo(0f, r)
        arc(0f, 0f, 180f, 90f)
        path.close()
        return Outline.Generic(path)
    }
}
