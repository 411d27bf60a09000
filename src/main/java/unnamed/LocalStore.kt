package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The input memory: the words the user has committed, kept in memory.sqlite3, table memory2608. */
class LocalStore private constructor(@JvmField val context: Context) :
    SQLiteOpenHelper(context, "memory.sqlite3", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE memory2608 (word TEXT NOT NULL, romanization TEXT NOT NULL, frequency INTEGER NOT NULL, " +
                "latest INTEGER NOT NULL, char_count INTEGER NOT NULL, letter_count INTEGER NOT NULL, " +
                "complexity INTEGER NOT NULL, anchors INTEGER NOT NULL, spell INTEGER NOT NULL, " +
                "nine_key_anchors INTEGER NOT NULL, nine_key_spell INTEGER NOT NULL, UNIQUE (word, romanization));"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /** Hands out the one store of the application. */
    class Factory {
        private var store: LocalStore? = null

        @Synchronized
        fun create(context: Context): LocalStore = store ?: LocalStore(context.applicationContext).also { store = it }
    }

    companion object {
        @JvmField
        val factory = Factory()
    }
}
