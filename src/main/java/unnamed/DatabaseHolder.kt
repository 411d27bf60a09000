package unnamed

import android.database.sqlite.SQLiteDatabase

/** The lexicon database, opened once by the keyboard's start-up (SettingSupplier case 24). */
object DatabaseHolder {
    lateinit var sharedDatabase: SQLiteDatabase
}
