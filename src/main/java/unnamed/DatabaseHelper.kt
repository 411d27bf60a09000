package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Opens the lexicon database. On first use it is made from the SQL the app ships as the asset
 * appdb.sql, and the older appdb-v* files that [AppDbFileFilter] finds are deleted.
 */
class DatabaseHelper(
    private val context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int,
) : SQLiteOpenHelper(context, name, factory, version) {

    override fun onCreate(db: SQLiteDatabase) {
        context.getDatabasePath(databaseName).parentFile?.listFiles(AppDbFileFilter())?.forEach { it.delete() }
        val script = context.assets.open("appdb.sql").bufferedReader().use { it.readText() }
        db.beginTransaction()
        try {
            // One statement a line: the script's lines are plain CREATE and INSERT statements.
            script.lineSequence().filter { it.isNotBlank() && !it.startsWith("--") }.forEach { db.execSQL(it) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
}
