/*
 * Keeps the user's committed words in one SQLite table keyed by word and reading. Each row also
 * carries the lookup codes that KeyCodes.rowCodes derives from the reading. remember counts one
 * more use, merge takes in rows from another source, forget and clear delete, and search finds
 * rows by typed keys through the same codes the lexicon uses. Factory hands out one store per
 * process, built on the application context.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex

/** The input memory: the words the user has committed, kept in memory.sqlite3, table memory2608. */
class InputMemoryStore private constructor(@JvmField val context: Context) :
    SQLiteOpenHelper(context, "memory.sqlite3", null, 1) {

    /** Held by the settings app's input-memory manager while an import or export runs. */
    @JvmField
    val gate = Mutex()

    /** True while an import or export runs. */
    @JvmField
    val flag = MutableStateFlow(false)

    /**
     * UNIQUE (word, romanization) is what lets CONFLICT_REPLACE in remember and merge overwrite a
     * row instead of adding a second one.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE memory2608 (word TEXT NOT NULL, romanization TEXT NOT NULL, frequency INTEGER NOT NULL, " +
                "latest INTEGER NOT NULL, char_count INTEGER NOT NULL, letter_count INTEGER NOT NULL, " +
                "complexity INTEGER NOT NULL, anchors INTEGER NOT NULL, spell INTEGER NOT NULL, " +
                "nine_key_anchors INTEGER NOT NULL, nine_key_spell INTEGER NOT NULL, UNIQUE (word, romanization));"
        )
    }

    /**
     * Does nothing; the helper is opened at version 1.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /** Remembers [candidate] as committed at [now]: one more use of its word and reading. */
    fun remember(candidate: Candidate, now: Long) {
        val db = writableDatabase
        // The read of the old count and the replacing write sit in one transaction, so both happen
        // or neither does.
        db.beginTransaction()
        try {
            // A row not yet remembered counts as 0: a first commit stores 1, and a word committed
            // twice before stores 3.
            val frequency = 1 + DatabaseUtils.longForQuery(
                db, "SELECT IFNULL((SELECT frequency FROM memory2608 WHERE word = ? AND romanization = ?), 0);",
                arrayOf(candidate.word, candidate.romanization),
            )
            db.insertWithOnConflict("memory2608", null, row(candidate.word, candidate.romanization, frequency, now),
                SQLiteDatabase.CONFLICT_REPLACE)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Takes in the rows of [rows] (word, romanization, frequency, latest), in one transaction: a word
     * not yet remembered is added as it is, one already remembered keeps the greater frequency and
     * the later time. Returns how many rows it took in.
     */
    fun merge(rows: Cursor): Long {
        val db = writableDatabase
        var count = 0L
        db.beginTransaction()
        try {
            // Reading starts from the cursor's current position. The columns must be word,
            // romanization, frequency and latest, in that order, and the cursor is not closed
            // here.
            while (rows.moveToNext()) {
                val word = rows.getString(0)
                val romanization = rows.getString(1)
                val kept = arrayOf(word, romanization)
                // Each value takes the larger side: a file row with frequency 5 and latest 100,
                // over a stored row with 8 and 50, leaves 8 and 100. A missing stored row counts
                // as 0.
                val frequency = maxOf(rows.getLong(2), DatabaseUtils.longForQuery(
                    db, "SELECT IFNULL((SELECT frequency FROM memory2608 WHERE word = ? AND romanization = ?), 0);", kept))
                val latest = maxOf(rows.getLong(3), DatabaseUtils.longForQuery(
                    db, "SELECT IFNULL((SELECT latest FROM memory2608 WHERE word = ? AND romanization = ?), 0);", kept))
                db.insertWithOnConflict("memory2608", null, row(word, romanization, frequency, latest), SQLiteDatabase.CONFLICT_REPLACE)
                // Every row read counts, whether it was new or already remembered.
                count++
            }
            db.setTransactionSuccessful()
        } finally {
            // If any row throws, endTransaction without success rolls back every row already taken
            // in, and no count is returned.
            db.endTransaction()
        }
        return count
    }

    /** Forgets every remembered word. */
    fun clear() {
        // A null where clause deletes every row.
        writableDatabase.delete("memory2608", null, null)
    }

    /** Opens the store for an import or export; the failure, if it cannot be opened. */
    fun acquire(): Result<SQLiteDatabase> = runCatching { writableDatabase }

    /** A memory2608 row: the word, its reading, and the lookup codes of the reading. */
    private fun row(word: String, romanization: String, frequency: Long, latest: Long): ContentValues {
        // charCount is the reading's syllable count, and the remaining codes are the encoded keys
        // that search matches.
        val codes = KeyCodes.rowCodes(romanization)
        val entry = MemoryLexiconEntry().apply {
            this.word = word
            this.romanization = romanization
            this.frequency = frequency
            this.latest = latest
            charCount = codes.charCount.toInt()
            letterCount = word.codePointCount()
            complexity = codes.complexity
            anchors = codes.anchors
            spell = codes.spell
            nineKeyAnchors = codes.nineKeyAnchors
            nineKeySpell = codes.nineKeySpell
        }
        return ContentValues().apply {
            put("word", entry.word)
            put("romanization", entry.romanization)
            put("frequency", entry.frequency)
            put("latest", entry.latest)
            put("char_count", entry.charCount)
            put("letter_count", entry.letterCount)
            put("complexity", entry.complexity)
            put("anchors", entry.anchors)
            put("spell", entry.spell)
            put("nine_key_anchors", entry.nineKeyAnchors)
            put("nine_key_spell", entry.nineKeySpell)
        }
    }

    /** Forgets [candidate]'s word and Jyutping; false when they were not remembered. */
    fun forget(candidate: Candidate): Boolean =
        writableDatabase.delete("memory2608", "word = ? AND romanization = ?", arrayOf(candidate.word, candidate.romanization)) > 0

    /**
     * The remembered words that plain letters [keys] spell out, or whose syllables they begin,
     * best first: those taking more keys, then the more used, then the latest. With [nineKey], the
     * keys are digit keys of the nine-key board, compared with the words' nine-key codes.
     */
    fun search(keys: List<InputKey>, nineKey: Boolean = false): List<MemoryMatch> {
        // An empty input returns nothing without touching the database. So does any key outside
        // the set: in letter mode, a tone mark such as v or a digit.
        if (keys.isEmpty() || !keys.all { if (nineKey) it.isNineKey else it.isLetter }) return emptyList()
        val typed = keys.joinToString("") { it.text }
        val found = ArrayList<MemoryMatch>()
        // Picks the nine_key_ columns. The prefix is a fixed literal, and the key values are bound
        // as arguments.
        val codes = if (nineKey) "nine_key_" else ""
        // A row matches when the keys spell it letter for letter with as many keys as it has
        // letters. It also matches when the keys are its syllables' initials, with y read as j and
        // one key per syllable: a row whose two syllables start with n and h matches the keys n,
        // h.
        readableDatabase.rawQuery(
            "SELECT word, romanization, frequency, latest FROM memory2608 WHERE (${codes}spell = ? AND complexity = ?) " +
                "OR (${codes}anchors = ? AND char_count = ?);",
            arrayOf(KeyCodes.encode(keys).toString(), keys.size.toString(),
                KeyCodes.encode(KeyCodes.toAnchors(keys)).toString(), keys.size.toString()),
        ).use { cursor ->
            while (cursor.moveToNext()) {
                val romanization = cursor.getString(1)
                found.add(MemoryMatch(cursor.getString(0), romanization, cursor.getLong(2), cursor.getLong(3),
                    typed, Romanization.plainForm(romanization)))
            }
        }
        return found.sortedWith { a, b -> a.compareTo(b) }
    }

    /** Hands out the one store of the application. */
    class Factory {
        private var store: InputMemoryStore? = null

        /**
         * Synchronized, so two threads asking at once still share one store. The application
         * context keeps the store from holding an Activity.
         */
        @Synchronized
        fun create(context: Context): InputMemoryStore = store ?: InputMemoryStore(context.applicationContext).also { store = it }
    }

    companion object {
        @JvmField
        val factory = Factory()
    }
}
