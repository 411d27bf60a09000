/*
 * Runs as a suspending block over a CoroutineScope and publishes the outcome to the manager's
 * messagesFlow as an InputMemoryMessage. A success message carries a string resource and the count
 * the manager returned. The only public constructor fixes variant 1, so any other variant value
 * falls through the when and does nothing. Failures are mapped to per-mode messages and
 * cancellation is rethrown. For variant 1, cancelTask runs last in every case.
 */
package unnamed

import android.database.sqlite.SQLiteDatabaseLockedException
import android.net.Uri
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import org.lorvito.lorvito.R

/**
 * Imports or exports input memory (variant 1; the other variants, which stop a scroll, wait for a
 * job and run a hooked action, stand in MemoryImportExportTaskLibrary.kt).
 */
class MemoryImportExportTask private constructor(
    private val variant: Byte,
    private val kind: TransferKind?,
    private val primary: Any?,
    private val secondary: Any?,
) : suspend (CoroutineScope) -> Unit {
    constructor(kind: TransferKind, primary: InputMemoryManager, secondary: Uri) : this(1, kind, primary, secondary)

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant.toInt()) {
            // Import or export the input memory and report the outcome.
            1 -> {
                val manager = primary as InputMemoryManager
                val uri = secondary as Uri
                // The public constructor always supplies kind, so this non-null assertion holds
                // for every instance built through it.
                val mode = kind!!
                try {
                    // Dispatches on ordinal: 0 imports and 1 exports. Any other ordinal throws
                    // NoWhenBranchMatchedException, which the generic catch below reports as a
                    // failure.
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
                    manager.messagesFlow.value = message
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the coroutine stops instead of posting a failure
                    // message. The finally block still runs.
                    throw e
                } catch (e3: Exception) {
                    // The checks run in order. A locked database gives the busy message in either
                    // mode. Export errors then split into validation, write and generic failures,
                    // and import errors into unsupported and generic. For example, an
                    // UnsupportedMemoryException raised during export yields
                    // input_memory_export_failed.
                    val resId = if (e3 is SQLiteDatabaseLockedException) {
                        if (mode.isExport()) R.string.input_memory_export_busy else R.string.input_memory_import_busy
                    } else if (mode.isExport() && e3 is ExportValidationException) {
                        R.string.input_memory_export_validation_failed
                    } else if (mode.isExport() && e3 is MemoryExportException) {
                        R.string.input_memory_export_write_failed
                    } else if (mode.isExport()) {
                        R.string.input_memory_export_failed
                    } else if (e3 is UnsupportedMemoryException) {
                        R.string.input_memory_import_unsupported
                    } else {
                        R.string.input_memory_import_failed
                    }
                    // Failure messages carry no count.
                    val message = InputMemoryMessage(resId, null)
                    manager.messagesFlow.value = message
                } finally {
                    // Runs after success, failure or cancellation, and after any message has been
                    // published.
                    manager.cancelTask()
                }
            }
        }
    }
}
