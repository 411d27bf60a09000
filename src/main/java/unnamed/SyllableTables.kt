/*
 * Loads a whole syllable table as key-text to syllable pairs; when keys repeat, the last row read
 * wins.
 */
package unnamed

/** Reads a syllable table of the lexicon database into a map from typed keys to syllable. */
object SyllableTables {
    fun read(table: String): Map<String, String> =
        DatabaseHolder.rows("SELECT keys, syllable FROM $table;") { it.getString(0) to it.getString(1) }.toMap()
}
