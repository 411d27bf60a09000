/*
 * Builds the database in one pass when SQLiteOpenHelper finds none. onCreate removes older files,
 * runs the asset script, and then fills the computed code columns of the lexicon, structure,
 * pinyin and symbol tables with KeyCodes.rowCodes, all inside one transaction. The fill steps must
 * follow the script because they update rows the script inserts. fillLexiconCodes adds its indexes
 * only after its updates. onUpgrade does nothing, so an existing file is kept as it is.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Opens the lexicon database. On first use it is made from the SQL the app ships as the asset
 * appdb.sql, the lexicon rows' lookup codes are computed from their romanization, and the older
 * appdb-v* files that [AppDbFileFilter] finds are deleted.
 */
class DatabaseHelper(
    private val context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int,
) : SQLiteOpenHelper(context, name, factory, version) {

    /**
     * SQLiteOpenHelper calls this once, when the database is newly created by the first
     * getReadableDatabase or getWritableDatabase.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // Every file the filter accepts in the database directory is deleted. A missing parent
        // directory or a failed listing gives null, and the ?. chain then deletes nothing.
        context.getDatabasePath(databaseName).parentFile?.listFiles(AppDbFileFilter())?.forEach { it.delete() }
        val script = context.assets.open("appdb.sql").bufferedReader().use { it.readText() }
        // If any statement or fill throws, setTransactionSuccessful is never reached.
        // endTransaction then rolls the work back, and the exception leaves onCreate.
        db.beginTransaction()
        try {
            // One statement a line: the script's lines are plain CREATE and INSERT statements.
            script.lineSequence().filter { it.isNotBlank() && !it.startsWith("--") }.forEach { db.execSQL(it) }
            fillLexiconCodes(db)
            fillStructureCodes(db)
            fillSymbolCodes(db)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /**
     * Fills each lexicon row's lookup columns from its romanization with [KeyCodes.rowCodes], the
     * encoding the candidate queries use, and indexes the two ways the rows are looked up.
     */
    private fun fillLexiconCodes(db: SQLiteDatabase) {
        // One compiled statement serves every row. Each bindLong replaces the previous row's value
        // at that index, so all seven are bound every time.
        val update = db.compileStatement(
            "UPDATE lexicon_core SET anchors = ?, spell = ?, nine_key_anchors = ?, nine_key_spell = ?, " +
                "char_count = ?, complexity = ? WHERE rowid = ?;"
        )
        db.rawQuery("SELECT rowid, romanization FROM lexicon_core;", null).use { cursor ->
            while (cursor.moveToNext()) {
                // Each row's romanization yields all six codes at once. They are bound in the SET
                // order, with rowid last for the WHERE.
                val codes = KeyCodes.rowCodes(cursor.getString(1))
                update.bindLong(1, codes.anchors)
                update.bindLong(2, codes.spell)
                update.bindLong(3, codes.nineKeyAnchors)
                update.bindLong(4, codes.nineKeySpell)
                update.bindLong(5, codes.charCount)
                update.bindLong(6, codes.complexity)
                update.bindLong(7, cursor.getLong(0))
                update.executeUpdateDelete()
            }
        }
        update.close()
        // The indexes are built after the fill, so the updates above do not have to keep them
        // current. Anchor lookups carry char_count as a second key, and spell lookups carry
        // complexity.
        db.execSQL("CREATE INDEX lexicon_core_anchors ON lexicon_core (anchors, char_count);")
        db.execSQL("CREATE INDEX lexicon_core_spell ON lexicon_core (spell, complexity);")
    }

    /**
     * Fills each structure_table row's spelling codes from the Jyutping of its parts (its structure
     * column, "neoi5 zi2" for 好), and each pinyin_table row's from its Pinyin, as [KeyCodes.rowCodes]
     * encodes a lexicon row's: the letters as typed and on the nine-key board, and their number.
     */
    private fun fillStructureCodes(db: SQLiteDatabase) {
        fillSpellCodes(db, "structure_table", "structure", "spell_9key")
        fillSpellCodes(db, "pinyin_table", "pinyin", "spell_9key")
    }

    /**
     * Fills the spell and complexity of symbol_table's rows from their Jyutping as [fillLexiconCodes]
     * does for the lexicon, for the symbol suggestions' query. The frequent emoji (category 0) repeat
     * emoji of the other categories and keep no codes, so that each is suggested once.
     */
    private fun fillSymbolCodes(db: SQLiteDatabase) {
        fillSpellCodes(db, "symbol_table", "romanization", null, " WHERE category > 0")
    }

    /**
     * Fills [table]'s spell, its nine-key column [nineKey] if it has one, and complexity from the
     * syllables of its column [spelling], in the rows that [where] selects.
     */
    private fun fillSpellCodes(db: SQLiteDatabase, table: String, spelling: String, nineKey: String?, where: String = "") {
        val nineKeySet = if (nineKey != null) "$nineKey = ?, " else ""
        // Example: for structure_table this builds UPDATE structure_table SET spell = ?,
        // spell_9key = ?, complexity = ? WHERE rowid = ?; with no nineKey the middle term is
        // dropped.
        val update = db.compileStatement("UPDATE $table SET spell = ?, ${nineKeySet}complexity = ? WHERE rowid = ?;")
        // where keeps its leading space, giving SELECT rowid, romanization FROM symbol_table WHERE
        // category > 0; the default empty where selects every row.
        db.rawQuery("SELECT rowid, $spelling FROM $table$where;", null).use { cursor ->
            while (cursor.moveToNext()) {
                val codes = KeyCodes.rowCodes(cursor.getString(1))
                // index follows the placeholders. With a nine-key column, spell, nine-key,
                // complexity and rowid take 1 to 4; without one, spell, complexity and rowid take
                // 1 to 3.
                var index = 1
                update.bindLong(index++, codes.spell)
                if (nineKey != null) update.bindLong(index++, codes.nineKeySpell)
                update.bindLong(index++, codes.complexity)
                update.bindLong(index, cursor.getLong(0))
                update.executeUpdateDelete()
            }
        }
        update.close()
    }
}
