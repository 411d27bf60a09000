/*
 * Maps a string through a one-parameter query one code point at a time; the statement is reused,
 * and its single argument is rebound for each code point.
 */
package unnamed

import android.database.sqlite.SQLiteStatement

/**
 * Converts text through the lexicon's variant_sim table, a code point at a time: the statement
 * looks up a source code point and gives its target, or 0 when the character has no variant.
 */
object VariantConverter {
    fun convert(text: String, statement: SQLiteStatement): String = buildString {
        // codePoints keeps surrogate pairs whole, so a character beyond the BMP is bound as one
        // value.
        text.codePoints().forEach { codePoint ->
            statement.bindLong(1, codePoint.toLong())
            val target = statement.simpleQueryForLong().toInt()
            appendCodePoint(if (target == 0) codePoint else target)
        }
    }
}
