/*
 * Exports the live memory store into a new SQLite file with a single input_memory table and
 * returns how many rows it copied. The destination is checked first: it must not exist and must
 * not be the store or one of its sidecars. The source is then acquired and snapshotted with VACUUM
 * INTO into a temporary cache directory. Rows are copied from that snapshot into the destination
 * in one transaction, and the reopened file is then checked. Any failure deletes the output and
 * its sidecars, and the temporary directory is removed either way.
 */
package unnamed

import java.io.File
import java.nio.file.Files
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class MemoryExporter(
    val destination: File,
    val source: InputMemoryStore
) {

    /**
     * Each ensureActive call can throw CancellationException; once inside the try, that goes
     * through the catch like any other error, so a cancelled export leaves no output.
     */
    suspend fun export(): Long {
        val context = source.context
        // An existing file is rejected outright, so the export never overwrites or appends.
        if (destination.exists()) {
            throw IllegalArgumentException("The export output must be a new file")
        }

        // Fail closed before touching the source. The live store and its
        // sidecars must never double as write targets and end up removed by
        // the cleanup below.
        val sourceFiles =
            listOf("", "-journal", "-wal", "-shm")
                .map { suffix ->
                    File(context.getDatabasePath("memory.sqlite3").path + suffix).canonicalFile
                }
        // canonicalFile normalizes the path, so a spelling such as
        // databases/../databases/memory.sqlite3 still matches the store.
        if (destination.canonicalFile in sourceFiles) {
            throw IllegalArgumentException(
                "The live store and its sidecars cannot be export destinations"
            )
        }

        // Acquire the source before opening or writing the destination.
        source.acquire().getOrThrow()
        // If acquisition fails it throws before the try below, so no temporary directory exists
        // yet and no cleanup is needed.
        coroutineContext.ensureActive()

        // Created outside the try; if creation itself throws, there is nothing to delete yet.
        val directory =
            Files.createTempDirectory(
                    context.cacheDir.toPath(),
                    "memory-export-"
                )
                .toFile()

        /** Rows actually read from the snapshot and written to the export. */
        var rowCount = 0L
        try {
            // Snapshot the live store into the temporary directory.
            val snap = File(directory, "snapshot.sqlite3")
            // Rows are read from this consistent copy rather than the live store, so writes made
            // to the store during the export do not reach the output.
            source.writableDatabase.execSQL("VACUUM INTO ?;", arrayOf(snap.path))
            coroutineContext.ensureActive()

            openDatabase(snap, 6).use { snapshot ->
                // Fresh destination database in the version 1 export format.
                createDatabase(destination, true, true).use { out ->
                    out.rawQuery("PRAGMA journal_mode = DELETE;", null).use {
                        it.moveToFirst()
                    }
                    // Table creation, the version, every insert, the count check and both indexes
                    // share one transaction; any throw skips setTransactionSuccessful, so
                    // endTransaction rolls all of it back.
                    out.beginTransaction()
                    try {
                        out.execSQL("CREATE TABLE input_memory (word TEXT NOT NULL, romanization TEXT NOT NULL, frequency INTEGER NOT NULL, latest INTEGER NOT NULL, UNIQUE (word, romanization));")
                        // On Android this sets the file's user_version to 1.
                        out.version = 1
                        out.compileStatement("INSERT INTO input_memory (word, romanization, frequency, latest) VALUES (?, ?, ?, ?);").use { ins ->
                            snapshot
                                .rawQuery("SELECT word, romanization, frequency, latest FROM memory2608;", null)
                                .use { c ->
                                    rowCount = 0L
                                    while (c.moveToNext()) {
                                        coroutineContext.ensureActive()
                                        // The statement is compiled once and rebound for each row.
                                        ins.clearBindings()
                                        ins.bindString(1, c.getString(0)) // word
                                        ins.bindString(2, c.getString(1)) // romanization
                                        ins.bindLong(3, c.getLong(2)) // frequency
                                        ins.bindLong(4, c.getLong(3)) // latest
                                        // A repeated (word, romanization) pair breaks the UNIQUE
                                        // constraint, and the insert throws, which fails the whole
                                        // export.
                                        ins.executeInsert()
                                        rowCount++
                                    }
                                }
                        }

                        // Every snapshot row must have been copied.
                        val snapshotCount =
                            snapshot.compileStatement("SELECT COUNT(*) FROM memory2608;").use {
                                it.simpleQueryForLong()
                            }
                        // If the snapshot holds 500 rows but only 499 were copied, this throws and
                        // the transaction rolls back.
                        if (rowCount != snapshotCount) throw ExportValidationException()

                        // The indexes are built after the bulk insert but inside the same
                        // transaction.
                        out.execSQL("CREATE INDEX ix_input_memory_frequency ON input_memory (frequency);")
                        coroutineContext.ensureActive()
                        out.execSQL("CREATE INDEX ix_input_memory_latest ON input_memory (latest);")
                        coroutineContext.ensureActive()
                        out.setTransactionSuccessful()
                    } finally {
                        out.endTransaction()
                    }
                }
            }

            // Reopen the written file and check its row count and schema
            // before reporting success.
            openDatabase(destination, 6).use { verify ->
                verifyDatabase(verify)
                val exportCount =
                    verify.compileStatement("SELECT COUNT(*) FROM input_memory;").use {
                        it.simpleQueryForLong()
                    }
                // This second count reads the committed file from disk, not the connection that
                // wrote it.
                if (exportCount != rowCount) throw ExportValidationException()
                verify.compileStatement("SELECT sql FROM sqlite_master WHERE type = 'table' AND name = 'input_memory';").use {
                    // The stored CREATE text must equal normalizeSql of the exact statement used
                    // at creation.
                    if (it.simpleQueryForString() !=
                        normalizeSql("CREATE TABLE input_memory (word TEXT NOT NULL, romanization TEXT NOT NULL, frequency INTEGER NOT NULL, latest INTEGER NOT NULL, UNIQUE (word, romanization));")
                    ) {
                        throw ExportValidationException()
                    }
                }
            }
            // A cancellation here, after verification, still deletes the otherwise finished file.
            coroutineContext.ensureActive()
        } catch (e: Throwable) {
            // A failed export leaves neither the output nor its sidecars behind.
            listOf("", "-journal", "-wal", "-shm").forEach { File(destination.path + it).delete() }
            // Deletion results are ignored and the original exception propagates.
            throw e
        } finally {
            // The snapshot directory is removed on success and on failure.
            directory.deleteRecursively()
        }
        return rowCount
    }
}
