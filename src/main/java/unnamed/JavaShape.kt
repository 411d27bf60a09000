/*
 * Lets Java code supply Compose shapes: Compose calls createOutline, which forwards the size as
 * its packed Long to the subclass's buildPath.
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * A [Shape] that Java can implement: Java can't override `createOutline` (its JVM name holds a
 * `-`), so the outline is built by [buildPath] from the packed size (`Size.packedValue`).
 */
abstract class JavaShape : Shape {
    abstract fun buildPath(packedSize: Long, layoutDirection: LayoutDirection, density: Density): Outline

    /**
     * Final, so a subclass can change the outline only through buildPath.
     */
    final override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline =
        buildPath(size.packedValue, layoutDirection, density)
}
