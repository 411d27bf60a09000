/*
 * Moves input memory between the store and SQLite files for export and import.
 * DatabaseExportLambda is the block that MemoryPublishTask runs to produce the export file.
 * DatabaseImportTask copies a picked document into a temporary file, opens the copy read-only,
 * checks it, and hands a cursor over its rows to the store's merge.
 */
package unnamed

import android.database.sqlite.SQLiteException
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.file.Files
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The export's first step, which MemoryPublishTask runs on the IO dispatcher: [MemoryExporter]
 * writes the input memory of [store] into the new file [file]; the result is the number of rows.
 * [completion] is the lambda's continuation slot, which the caller leaves null.
 */
class DatabaseExportLambda(
    private val file: File,
    private val store: InputMemoryStore,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Long {
    /**
     * The scope is not used. The Long result is what MemoryPublishTask later reads as its row
     * count.
     */
    override suspend fun invoke(scope: CoroutineScope): Long = MemoryExporter(file, store).export()
}

/**
 * The import, which the input-memory manager runs on the IO dispatcher: copies the document at
 * [uri] into a temporary file (at most [LIMIT] bytes), checks that it is an export of input memory
 * (version 1 with an input_memory table), and merges its rows into the store; the result is the
 * number of rows taken in. Anything else is an [UnsupportedMemoryException].
 */
class DatabaseImportTask(
    private val manager: InputMemoryManager,
    private val uri: Uri,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Long {
    override suspend fun invoke(scope: CoroutineScope): Long {
        // Each import gets a fresh directory under cacheDir, and the finally below removes it
        // after success or failure.
        val directory = Files.createTempDirectory(manager.cacheDir.toPath(), "memory-import-").toFile()
        try {
            val file = File(directory, "import.sqlite3")
            // A null stream from the opener becomes an IOException, not an
            // UnsupportedMemoryException.
            val input = manager.inputStreamOpener.invoke(uri) as InputStream? ?: throw IOException("No input stream")
            input.use {
                // Both streams are closed before the database opens, so the copied file is
                // complete on disk when SQLite reads it.
                FileOutputStream(file).use { output ->
                    @Suppress("UNCHECKED_CAST")
                    withContext(Dispatchers.IO, BoundedStreamCopier(input, LIMIT, output, null) as suspend CoroutineScope.() -> Any?)
                }
            }
            val database = try {
                // Flags 1 open the copy read-only, so the checks below cannot change it.
                openDatabase(file, 1)
            } catch (e: SQLiteException) {
                throw UnsupportedMemoryException("Not a database", e)
            }
            return database.use {
                val rows = try {
                    // version is SQLite's user_version; a file at version 2 fails with "Export
                    // format version 2". That exception is not a SQLiteException, so the catch
                    // below does not touch it.
                    if (it.version != 1) throw UnsupportedMemoryException("Export format version ${it.version}")
                    // A file without an input_memory table, or without one of these four columns,
                    // fails here with SQLiteException.
                    it.rawQuery("SELECT word, romanization, frequency, latest FROM input_memory;", null)
                } catch (e: SQLiteException) {
                    throw UnsupportedMemoryException("Not an input-memory export", e)
                }
                rows.use { cursor -> manager.database.merge(cursor) }
            }
        } finally {
            directory.deleteRecursively()
        }
    }

    private companion object {
        /**
         * 64 × 1024 × 1024 = 67,108,864 bytes.
         */
        const val LIMIT = 64L * 1024 * 1024
    }
}
