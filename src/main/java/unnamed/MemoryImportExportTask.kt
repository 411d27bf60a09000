package unnamed

import android.database.sqlite.SQLiteDatabaseLockedException
import android.net.Uri
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import org.lorvito.lorvito.R

/**
 * Runs one of four jobs, picked by variant: 0 stops a scroll, 1 imports or exports input memory, 2
 * waits for a job and then runs a block, and any other value runs a hooked action.
 */
class MemoryImportExportTask private constructor(
    private val variant: Byte,
    private val kind: StableValue?,
    private val primary: Any?,
    private val secondary: Any?,
) {
    constructor(kind: StableValue, primary: InputMemoryManager, secondary: Uri) : this(1, kind, primary, secondary)

    /**
     * Sets kind to null, so variant 1 must come from the other constructor or kind!! throws.
     */
    constructor(primary: Any?, secondary: Any?, variant: Byte) : this(variant, null, primary, secondary)

    suspend fun invoke(scope: CoroutineScope) {
        when (variant.toInt()) {
            // Raise the flag and stop scrolling; if a scroll is still running afterwards, hand it over.
            0 -> {
                val flag = primary as FlagState
                val scrolling = secondary as ScrollingState
                try {
                    flag.updateState(null, true)
                    scrolling.stopScroll(ScrollPriority.PreventUserInput)
                } finally {
                    // This runs in finally, so a scroll still in progress is handed over even when
                    // stopScroll throws.
                    if (scrolling.isScrollInProgress()) {
                        ScrollSupport.runWithFlag(flag, ScrollStateTask(scrolling, null, 1))
                    }
                }
            }

            // Import or export the input memory and report the outcome.
            1 -> {
                val manager = primary as InputMemoryManager
                val uri = secondary as Uri
                val mode = kind!!
                try {
                    // Ordinal 0 imports and 1 exports, while the message is chosen by isExport, so
                    // the two must agree.
                    val count = when (mode.ordinal) {
                        0 -> {
                            manager.importFromUri(uri)
                        }

                        1 -> {
                            manager.exportToUri(uri)
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                    val resId = if (mode.isExport()) R.string.input_memory_export_success else R.string.input_memory_import_success
                    val message = InputMemoryMessage(resId, count)
                    manager.messagesFlow.updateState(null, message)
                } catch (e: CancellationException) {
                    throw e
                } catch (e3: Exception) {
                    // The order matters: a locked database wins for both modes, validation and
                    // write errors apply only to export, and unsupported applies only to import.
                    val resId = if (e3 is SQLiteDatabaseLockedException) {
                        if (mode.isExport()) R.string.input_memory_export_busy else R.string.input_memory_import_busy
                    } else if (mode.isExport() && e3 is MemoryValidationException) {
                        R.string.input_memory_export_validation_failed
                    } else if (mode.isExport() && e3 is MemoryWriteException) {
                        R.string.input_memory_export_write_failed
                    } else if (mode.isExport()) {
                        R.string.input_memory_export_failed
                    } else if (e3 is UnsupportedMemoryException) {
                        R.string.input_memory_import_unsupported
                    } else {
                        R.string.input_memory_import_failed
                    }
                    val message = InputMemoryMessage(resId, null)
                    manager.messagesFlow.updateState(null, message)
                } finally {
                    // Runs after success, failure and cancellation alike.
                    manager.cancelTask()
                }
            }

            // Wait for the job, then run the block in the caller's scope.
            2 -> {
                (primary as AwaitableJob).join()
                @Suppress("UNCHECKED_CAST")
                (secondary as suspend (CoroutineScope) -> Unit).invoke(scope)
            }

            // Run the target's action between its optional before and after hooks.
            else -> {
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
