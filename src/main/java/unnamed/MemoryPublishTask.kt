/*
 * Exports the input memory to a temporary SQLite file and copies that file into a picked document,
 * as a task that can suspend and resume. invokeSuspend runs on every entry. label records which
 * suspension it is returning from, and the fields carry the temp directory, export file, streams
 * and row count across that gap. Step 0 runs the export on the IO dispatcher, step 1 takes the row
 * count and starts the copy, and step 2 closes both streams and returns the count. Any failure
 * deletes the temp directory and the target document before the failure is rethrown.
 */
package unnamed

import android.net.Uri
import android.provider.DocumentsContract
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import java.io.Serializable
import java.nio.file.Files
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * The export's last step: exports the input
 * memory into a new database file and copies it into the document at [target], which the
 * system's document picker gave. Its fields keep values across suspension.
 */
class MemoryPublishTask : SuspendLambdaBase, Function2<CoroutineScope, Continuation<Any?>, Any?> {

    /**
     * Any value other than 0, 1 or 2 makes invokeSuspend throw IllegalStateException.
     */
    var label: Byte = 0
    var tempDir: Serializable? = null
    /**
     * Set back to null before the copy, because step 2 reads the file through inputStream instead.
     */
    var exportFile: Any? = null
    var outputStream: Any? = null
    var outputStreamCopy: Any? = null
    var inputStream: Any? = null
    /**
     * payload holds the InputMemoryManager and target holds the Uri. Both are cast back each time
     * they are used.
     */
    val payload: Any?
    val target: Any?
    var limit: Long = 0

    /**
     * limit starts at 0 and later holds the exported count.
     */
    constructor(payload: InputMemoryManager, target: Uri, completion: Continuation<Any?>?) : super(2, completion) {
        this.payload = payload
        this.target = target
    }

    /**
     * Builds a fresh task through create on every call, so each run starts at step 0 with empty
     * fields.
     */
    override fun invoke(receiver: CoroutineScope, continuation: Continuation<Any?>): Any? =
        (create(continuation, receiver) as MemoryPublishTask).invokeSuspend(Unit)

    /**
     * The scope value is not kept; only payload, target and completion carry over to the new task.
     */
    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> =
        @Suppress("UNCHECKED_CAST")
        MemoryPublishTask(payload as InputMemoryManager, target as Uri, completion as Continuation<Any?>)

    override fun invokeSuspend(result: Any?): Any? {

        val uri = target as Uri
        val manager = payload as InputMemoryManager
        val resolver = manager.contentResolver
        val suspended = COROUTINE_SUSPENDED
        // Steps: 0 on entry, 1 after the database export, 2 after the copy.
        val step = label.toInt()
        if (step != 0 && step != 1 && step != 2) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        if (step == 0) {
            throwOnFailure(result)
        }
        var dir: File? = null
        var count = 0L
        try {
            var file: File? = null
            var exported: Any? = null
            if (step == 0) {
                // A fresh directory under cacheDir keeps exports apart; it is deleted on
                // both success and failure.
                dir = Files.createTempDirectory(manager.cacheDir.toPath(), "memory-publish-").toFile()
                file = File(dir, "export.sqlite3")
                tempDir = dir
                exportFile = file
                // Fields are stored before the call so a resume at step 1 finds the file
                // and directory.
                label = 1
                // If the export suspends, the task is later resumed with the row count as result
                // and label 1, and that entry takes the step 1 branch.
                exported = DurationUtil.withContext(
                    Dispatchers.IO,
                    DatabaseExportLambda(file, manager.database, null),
                    this
                )
                if (exported === suspended) {
                    return suspended
                }
            } else if (step == 1) {
                file = exportFile as File
                dir = tempDir as File?
                throwOnFailure(result)
                exported = result
            } else {
                dir = tempDir as File?
            }
            // At step 2 the count comes back from limit, where it was saved before the
            // copy suspended.
            count = if (step == 2) limit else (exported as Number).toLong()
            try {
                val output: OutputStream = if (step == 2) {
                    outputStreamCopy as OutputStream
                } else {
                    // The "wt" mode opens the document for writing and truncates it. A
                    // null stream becomes an IOException, which is then wrapped below.
                    resolver.openOutputStream(uri, "wt") ?: throw IOException("No output stream")
                }
                try {
                    // At step 2 file is null, so the input can only come from inputStream.
                    val input = if (step == 2) inputStream as FileInputStream else FileInputStream(file)
                    try {
                        if (step == 2) {
                            throwOnFailure(result)
                        } else {
                            // outputStream and outputStreamCopy hold the same stream; step
                            // 2 takes it from outputStreamCopy and the input from inputStream.
                            tempDir = dir
                            exportFile = null
                            outputStream = output
                            outputStreamCopy = output
                            inputStream = input
                            limit = count
                            label = 2
                            // Long.MAX_VALUE is this copy's limit, far above the 64 MiB the import
                            // allows.
                            val copied = DurationUtil.withContext(
                                Dispatchers.IO,
                                BoundedStreamCopier(input, Long.MAX_VALUE, output, null),
                                this
                            )
                            if (copied === suspended) {
                                return suspended
                            }
                        }
                    } catch (t: Throwable) {
                        // The input is closed with the failure attached, then the failure
                        // is rethrown.
                        closeFinally(input, t)
                        throw t
                    }
                    // The input is closed first, then output is flushed and closed.
                    closeFinally(input, null)
                    // If the flush fails, the catch below closes output, and the failure later
                    // becomes a MemoryExportException.
                    output.flush()
                } catch (t: Throwable) {
                    closeFinally(output, t)
                    throw t
                }
                closeFinally(output, null)
            } catch (e: CancellationException) {
                // Cancellation is rethrown unwrapped so it stays a cancellation, but the outer
                // handler still deletes the temp directory and the document.
                throw e
            } catch (e: Exception) {
                // Every other Exception, such as an IOException from the open, copy, flush or
                // close, is wrapped. Errors pass through unchanged.
                throw MemoryExportException(e)
            }
        } catch (t: Throwable) {
            // On any failure the temp directory and the partly written document are
            // removed. A deletion error is ignored so the first failure is the one thrown.
            if (dir != null) {
                dir.deleteRecursively()
            }
            try {
                // This also runs when the export failed at step 0, before the document was opened,
                // so the picked document is removed in that case too.
                DocumentsContract.deleteDocument(resolver, uri)
            } catch (ignored: Exception) {
            }
            throw t
        }
        if (dir != null) {
            // On success only the temp directory is deleted; the written document stays at target.
            dir.deleteRecursively()
        }
        // Returns the count reported by the database export.
        return count
    }

    /** Closes [stream], adding a failure of the close to [cause] if there was one. */
    private fun closeFinally(stream: Closeable, cause: Throwable?) {
        // With no earlier failure, a close failure propagates by itself, so a failing output close
        // still ends the export with MemoryExportException.
        if (cause == null) {
            stream.close()
        } else {
            try {
                stream.close()
            } catch (closeFailure: Throwable) {
                cause.addSuppressed(closeFailure)
            }
        }
    }
}
