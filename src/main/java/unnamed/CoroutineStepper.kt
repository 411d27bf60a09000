/*
 * Runs one animation step for a node, chosen by kind. Kind 0 animates the color, kind 1 animates
 * the size, and any other kind hands off to owner.animateState. Each branch suspends at most once.
 * resumed is set before the suspending call, so a later entry only rethrows a failed result and
 * returns Unit.
 */
package unnamed

class CoroutineStepper(val owner: CoroutineBoundNode, completion: ContinuationNode?, val kind: Byte) : SuspendBlock(2, completion), Lambda2 {

    var resumed: Boolean = false

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(completion as ContinuationNode, scope) as CoroutineStepper).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun create(completion: ContinuationNode?, value: Any?): ContinuationNode {
        // Kinds above 2 all become 3, and they share the final branch.
        return when (kind.toInt()) {
            0 -> CoroutineStepper(owner, completion, 0.toByte())
            1 -> CoroutineStepper(owner, completion, 1.toByte())
            2 -> CoroutineStepper(owner, completion, 2.toByte())
            else -> CoroutineStepper(owner, completion, 3.toByte())
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                if (resumed) {
                    Checks.throwOnFailure(result)
                } else {
                    Checks.throwOnFailure(result)
                    // With no colorAnimation the step ends at once, without animating.
                    val measurer = owner.colorAnimation ?: return UnitValue.INSTANCE
                    // When owner.colors is null, the colors come from the theme palette and the
                    // style, both read through LocalReader.
                    val state = owner.colors ?: Defaults.colorsFor((LocalReader.current(owner, ThemeLocals.theme) as ThemeConfig).palette, LocalReader.current(owner, StyleLocals.style) as StyleConfig)
                    val enabled = owner.enabled
                    val selected = owner.selected
                    // Disabled takes precedence over selected: enabled = false with selected =
                    // true gives disabledColor.
                    val regular = Size.box(if (!enabled) state.disabledColor else if (selected) state.selectedColor else state.unselectedColor)
                    // When enabled, the timed spec from the theme's motion is used with argument
                    // 4. When disabled, a ValueComparator is passed as the spec instead.
                    val g: TransitionSpec = if (owner.enabled) Tweens.timed((LocalReader.current(owner, ThemeLocals.theme) as ThemeConfig).motion, 4) else ValueComparator()
                    // The flag is set before animateTo so that its resumption goes through the
                    // first branch.
                    resumed = true
                    val outcome = Animator.animateTo(measurer, regular, g, null, this, 12)
                    if (outcome === CoroutineState.COROUTINE_SUSPENDED) {
                        return outcome
                    }
                }
                return UnitValue.INSTANCE
            }
            1 -> {
                if (resumed) {
                    Checks.throwOnFailure(result)
                } else {
                    Checks.throwOnFailure(result)
                    val measurer = owner.sizeAnimation
                    // Both conditions are needed: a node that is selected but disabled targets
                    // unselectedSize.
                    val target = PointPacker.box(if (owner.selected && owner.enabled) owner.selectedSize else owner.unselectedSize)
                    val g: TransitionSpec = if (owner.enabled) Tweens.timed((LocalReader.current(owner, ThemeLocals.theme) as ThemeConfig).motion, 1) else ValueComparator()
                    resumed = true
                    if (Animator.animateTo(measurer, target, g, null, this, 12) === CoroutineState.COROUTINE_SUSPENDED) {
                        return CoroutineState.COROUTINE_SUSPENDED
                    }
                }
                return UnitValue.INSTANCE
            }
            else -> {
                if (resumed) {
                    Checks.throwOnFailure(result)
                } else {
                    Checks.throwOnFailure(result)
                    resumed = true
                    if (owner.animateState(this) === CoroutineState.COROUTINE_SUSPENDED) {
                        return CoroutineState.COROUTINE_SUSPENDED
                    }
                }
                return UnitValue.INSTANCE
            }
        }
    }
}
