package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Passes the current selection to the owner's handler on the handler's context,
 * unless there is no handler, the text is empty or the range is collapsed.
 */
internal suspend fun suspendedAction(owner: SelectionOwner) {
    val snapshot = owner.selection()
    // With no selection, nothing is sent and the function returns at once.
    if (snapshot == null) return
    val text = snapshot.first
    val range = snapshot.second
    val handler = owner.handler
    if (handler != null && text.length != 0 && !range.collapsed) {
        val payload = SelectionPayload(range, null, handler, text)
        withContext(handler.context) { handler.perform(payload) }
    }
}

/**
 * Marks the prompt active and suspends until its stored continuation is resumed.
 */
internal suspend fun suspendedAction(prompt: PendingPrompt) {
    return suspendCancellableCoroutine<Unit> { cont ->
        val state = prompt.state
        state.active.value = true
        // Whoever holds the prompt must resume this continuation; until then the caller stays
        // suspended, unless it is cancelled.
        prompt.continuation = cont
    }
}
