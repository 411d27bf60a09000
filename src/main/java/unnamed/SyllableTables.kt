package unnamed

/** Reads a syllable table of the lexicon database into a map from typed keys to syllable. */
object SyllableTables {
    fun read(table: String): Map<String, String> =
        DatabaseHolder.sharedDatabase.rawQuery("SELECT keys, syllable FROM $table;", null).use { cursor ->
            buildMap {
                while (cursor.moveToNext()) put(cursor.getString(0), cursor.getString(1))
            }
        }
}
