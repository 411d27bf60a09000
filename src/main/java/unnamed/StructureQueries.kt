package unnamed

import unnamed.ReverseLookupNames.StructureRow

/* The structure lookup's queries. */

fun queryStructureWords(value: Long, index: Long, field: String, nineKey: Boolean): ArrayList<StructureRow> {
    val column = if (nineKey) "spell_9key" else "spell"
    val arrayList = ArrayList<StructureRow>()
    // The column depends on nineKey; LIMIT -1 means no row limit in SQLite, and rows come in rowid
    // order.
    val query = "SELECT word, romanization FROM structure_table WHERE $column = $value AND complexity = $index ORDER BY rowid LIMIT -1;"

    // use closes the cursor even if reading a row throws.
    DatabaseHolder.sharedDatabase.rawQuery(query, null)
        .use { cursor ->
            while (cursor.moveToNext()) {
                arrayList.add(StructureRow(null, cursor.getString(0), cursor.getString(1), field, null, 0, null, 241))
            }
        }

    return arrayList
}

fun removeWordChars(field: String) = buildString {
    field.forEach {
        if (!CharClasses.isWordChar(it)) append(it)
    }
}

fun mapRepeatedKeys(field: String): String = field.mapRepeatedKeys()

/** Character classes of the text filters. */
object CharClasses {
    /** A letter or digit. */
    fun isWordChar(c: Char): Boolean = c.isLetterOrDigit()
}
