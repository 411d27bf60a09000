/*
 * Runs one of two suspending actions, picked by a kind byte that the constructor sets. Kind 0
 * animates a PackedSizeAnimator toward a PackedSize built from the delay value. Kind 1 takes a
 * SelectionController's current selection and runs a SelectionCopyAction through the host's
 * context.
 */
package unnamed

class DelayedSaveTask private constructor(
    private val kind: Byte,
    private val owner: Any,
    private val delay: Long,
) {
    constructor(owner: PackedSizeAnimator, delay: Long) : this(0, owner, delay)

    constructor(owner: SelectionController) : this(1, owner, 0L)

    suspend fun invoke() {
        // For kind 0 the delay field is really the packed target size. Kind 1 always stores 0
        // there and never reads it.
        if (kind.toInt() == 0) {
            (owner as PackedSizeAnimator).animateTo(PackedSize(delay), AnimationSpecs.defaultSpec)
        } else {
            val controller = owner as SelectionController
            // Returns without doing anything when there is no selection or no host.
            val selection = controller.currentSelection() ?: return
            val text = selection.first as AnnotatedText
            val range = (selection.second as TextRangeValue).packedValue
            val host = controller.host ?: return
            // Only act on a non-empty text with a non-collapsed selection.
            if (text.length != 0 && !TextRangeValue.isCollapsed(range)) {
                val copyAction = SelectionCopyAction(range, null, host, text)
                DurationUtil.withContext(host.context, HostContextTask(host, copyAction, null))
            }
        }
    }
}
