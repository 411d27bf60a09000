/*
 * Keeps one process-wide SQLiteDatabase. open creates it through DatabaseHelper when it is not yet
 * open, and rows runs a query on it and maps each row.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/** The lexicon database, opened once by the keyboard's start-up (SettingSupplier case 24). */
object DatabaseHolder {
    lateinit var sharedDatabase: SQLiteDatabase

    /**
     * Checks isInitialized first, so it returns false instead of throwing before the first open.
     */
    val isOpen: Boolean
        get() = ::sharedDatabase.isInitialized && sharedDatabase.isOpen

    /** Opens it as the keyboard's start-up does, unless it is open: for the settings app's lookups. */
    fun open(context: Context) {
        if (!isOpen) {
            // Passes the application context, so the helper keeps no shorter-lived Context.
            // readableDatabase runs DatabaseHelper.onCreate when the file is new.
            sharedDatabase = DatabaseHelper(context.applicationContext, "appdb-v73-using.sqlite3", null, 1).readableDatabase
        }
    }

    /** What [read] makes of each row that [sql] selects with [args], in the rows' order. */
    fun <T> rows(sql: String, vararg args: String, read: (Cursor) -> T): ArrayList<T> {
        val found = ArrayList<T>()
        // use closes the cursor even when read throws. Calling this before open throws, because
        // sharedDatabase is lateinit.
        sharedDatabase.rawQuery(sql, args).use { cursor ->
            while (cursor.moveToNext()) {
                found.add(read(cursor))
            }
        }
        return found
    }
}
