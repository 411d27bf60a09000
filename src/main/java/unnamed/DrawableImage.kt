/*
 * Draws a Drawable through the composer. One DrawableDrawer is remembered per drawable instance
 * and reused until a different instance is passed. A DrawableRestarter is then registered so the
 * scope can rerun the call with the same arguments.
 */
package unnamed

import android.graphics.drawable.Drawable

/**
 * An android Drawable drawn in a box of the standard icon size. Nothing in the build draws it, so
 * it stays outside the build.
 */
class DrawableImage {
    fun drawableImage(drawable: Drawable, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(257732500)
        // With changed 0, an unchanged drawable gives dirty 2, so (dirty and 3) is 2 and the body
        // is skipped. A changed one gives 4, whose low bits are 0, so the body runs.
        val dirty = changed or (if (composer.changedInstance(drawable)) 4 else 2)
        if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
            val sized = SizeModifiers.sized(EmptyModifier.INSTANCE, Dimensions.STANDARD)
            val drawableChanged = composer.changedInstance(drawable)
            var remembered = composer.rememberedValue()
            // Rebuilt when the instance differs or when nothing is remembered yet, as on first
            // composition.
            if (drawableChanged || remembered === Remembered.EMPTY) {
                val drawer = DrawableDrawer(26)
                remembered = drawer
                drawer.drawable = drawable
                composer.updateRememberedValue(remembered)
            }
            Boxes.emptyBox(ModifierHelpers.withDrawing(sized, remembered as DrawScopeBlock), composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            val restart = DrawableRestarter(26)
            restart.owner = this
            restart.drawable = drawable
            scope.block = restart
        }
    }
}
