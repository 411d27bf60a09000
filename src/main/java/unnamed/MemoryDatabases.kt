/*
 * Opens, creates and checks the SQLite files that input-memory exports and imports pass through,
 * and declares the exceptions those paths throw. createDatabase checks for an existing file and
 * then opens through openDatabase with write and create access. verifyDatabase turns a failed
 * integrity check into ExportValidationException.
 */
package unnamed

import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import java.io.File
import java.io.IOException

/* The SQLite files of input-memory exports and imports, and the failures of both. */

/** An export whose written file does not match what was read: its rows, its schema or its integrity. */
class ExportValidationException : Exception("The exported input memory does not match its source")

/** An export that could not be written into the chosen document. */
class MemoryExportException(cause: Throwable) : IOException(cause)

/** A file to import that is not an input-memory export. */
class UnsupportedMemoryException(message: String, cause: Throwable? = null) : Exception(message, cause)

/** A stream longer than its copier's limit. */
class LimitExceededException : IOException("The stream is longer than its limit")

/**
 * Opens the SQLite file [file] with SQLite's open [flags] (1 read-only, 2 read and write, 4 create
 * if missing), without Android's locale table. A file that is not a database fails to open rather
 * than being replaced.
 */
fun openDatabase(file: File, flags: Int): SQLiteDatabase {
    /**
     * Example: flags 6 has bit 1 clear and bit 4 set, so it opens read-write and creates the file
     * if needed. Flags 1 opens read-only. Bit 2 is never tested, so any value without bit 1 means
     * read-write.
     */
    val mode = (if (flags and 1 != 0) SQLiteDatabase.OPEN_READONLY else SQLiteDatabase.OPEN_READWRITE) or
        (if (flags and 4 != 0) SQLiteDatabase.CREATE_IF_NECESSARY else 0) or SQLiteDatabase.NO_LOCALIZED_COLLATORS
    return SQLiteDatabase.openDatabase(file.path, null, mode, DatabaseErrorHandler { })
}

/**
 * Creates the SQLite file [file]; with [requireNew] it must not exist yet, and with [durable] each
 * commit is synced to the disk in full.
 */
fun createDatabase(file: File, requireNew: Boolean, durable: Boolean): SQLiteDatabase {
    if (requireNew && file.exists()) throw IOException("$file exists already")
    // Flags 6 give read-write access plus create-if-missing, so without requireNew an existing
    // file is opened and kept as it is.
    val database = openDatabase(file, 6)
    if (durable) database.rawQuery("PRAGMA synchronous = FULL;", null).use { it.moveToFirst() }
    return database
}

/** Fails with [ExportValidationException] unless SQLite's integrity check finds [database] sound. */
fun verifyDatabase(database: SQLiteDatabase) {
    // simpleQueryForString reads the first column of the first row. A sound file yields the single
    // row "ok", and any problem report differs from it.
    val result = database.compileStatement("PRAGMA integrity_check;").use { it.simpleQueryForString() }
    if (result != "ok") throw ExportValidationException()
}

/** A CREATE statement as SQLite keeps it in sqlite_master: without its closing semicolon. */
fun normalizeSql(sql: String): String = sql.trim().removeSuffix(";").trim()
