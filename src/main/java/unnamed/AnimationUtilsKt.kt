/*
 * Defines shared tween specs and an alpha animation that picks one from how the interaction
 * changed: starting a press, drag, hover or focus uses fastTween, while ending one uses slowTween,
 * mediumTween or fastTween by kind.
 */
package unnamed

@JvmField
val fastTween = TimedTween(120, 0, Easings.LINEAR)

@JvmField
val slowTween = TimedTween(150, 0, CubicEasing(0.4f, 0.0f, 0.6f, 1.0f))

@JvmField
val mediumTween = TimedTween(120, 0, CubicEasing(0.4f, 0.0f, 0.6f, 1.0f))

// Animates toward the target with a spec picked by the interaction; without one the value snaps.
suspend fun AnimatedValue.animateAlpha(
    target: Float,
    from: UserInteraction?,
    to: UserInteraction?,
) {
    val animationSpec: TimedTween? = if (to != null) {
        // A non-null to decides alone, so entering any other interaction snaps even if from is
        // set; with to null and from HoverEnter the spec is mediumTween.
        if (to is PressStart || to is DragStart || to is HoverEnter || to is FocusGained) fastTween else null
    } else if (from != null) {
        when (from) {
            is PressStart, is DragStart -> slowTween
            is HoverEnter -> mediumTween
            is FocusGained -> fastTween
            else -> null
        }
    } else {
        null
    }
    if (animationSpec != null) {
        animateTo(Dimension.box(target), animationSpec)
    } else {
        snapTo(Dimension.box(target))
    }
}
