/*
 * Runs one of several suspend actions chosen by variant, taking its two operands from primary and
 * secondary and casting them to the types that variant needs. Variant 0 stops scrolling while a
 * flag is raised. Variant 2 waits on a job before running a block. Every other variant wraps an
 * action in optional before and after hooks.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Outside the build: the variants of MemoryImportExportTask other than 1, moved here unchanged:
 * library code, or code that nothing in the app starts (stopping a scroll, waiting for a job, a
 * hooked action).
 */
class MemoryImportExportTaskLibrary(
    private val variant: Byte,
    private val primary: Any?,
    private val secondary: Any?,
) {

    /**
     * Sets kind to null, so variant 1 must come from the other constructor or kind!! throws.
     */
    constructor(primary: Any?, secondary: Any?, variant: Byte) : this(variant, null, primary, secondary)

    suspend fun invoke(scope: CoroutineScope) {
        when (variant.toInt()) {
            // Raise the flag and stop scrolling; if a scroll is still running afterwards, hand it over.
            0 -> {
                // Both casts fail with ClassCastException when the operands do not match variant
                // 0.
                val flag = primary as FlagState
                val scrolling = secondary as ScrollingState
                try {
                    flag.updateState(null, true)
                    scrolling.stopScroll(ScrollPriority.PreventUserInput)
                } finally {
                    // This runs in finally, so a scroll still in progress is handed over even when
                    // stopScroll throws.
                    if (scrolling.isScrollInProgress()) {
                        // A scroll that is still running goes to ScrollSupport.runWithFlag
                        // together with the same flag.
                        ScrollSupport.runWithFlag(flag, ScrollStateTask(scrolling, null, 1))
                    }
                }
            }

            // Wait for the job, then run the block in the caller's scope.
            2 -> {
                (primary as AwaitableJob).join()
                // The block starts only after join returns, and it receives the scope that was
                // passed to invoke.
                @Suppress("UNCHECKED_CAST")
                (secondary as suspend (CoroutineScope) -> Unit).invoke(scope)
            }

            // Run the target's action between its optional before and after hooks.
            else -> {
                // This branch serves every variant other than 0 and 2.
                val target = primary as HookedTarget
                // If beforeHook throws, the action is skipped but afterHook still runs.
                try {
                    target.beforeHook?.run()
                    (secondary as TargetAction).perform(target)
                } finally {
                    target.afterHook?.run()
                }
            }
        }
    }
}
