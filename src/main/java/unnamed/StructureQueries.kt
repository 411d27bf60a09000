/*
 * Fetches structure_table words and romanizations for a spelling value and complexity as
 * StructureRow objects that carry the caller's field. It also strips letters and digits from a
 * field.
 */
package unnamed

import unnamed.ReverseLookupNames.StructureRow

/* The structure lookup's queries. */

fun queryStructureWords(value: Long, index: Long, field: String, nineKey: Boolean): ArrayList<StructureRow> {
    val column = if (nineKey) "spell_9key" else "spell"
    // The column depends on nineKey; LIMIT -1 means no row limit in SQLite, and rows come in rowid
    // order.
    val query = "SELECT word, romanization FROM structure_table WHERE $column = $value AND complexity = $index ORDER BY rowid LIMIT -1;"

    return DatabaseHolder.rows(query) { cursor ->
        StructureRow(null, cursor.getString(0), cursor.getString(1), field, null, 0, null, 241)
    }
}

/**
 * Keeps only characters that are neither letters nor digits; "ab-1 c" becomes "- ".
 */
fun removeWordChars(field: String) = buildString {
    field.forEach {
        if (!CharClasses.isWordChar(it)) append(it)
    }
}

/** Character classes of the text filters. */
object CharClasses {
    /** A letter or digit. */
    fun isWordChar(c: Char): Boolean = c.isLetterOrDigit()
}
