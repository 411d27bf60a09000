/*
 * Pairs each entry's key with its radical; when a key repeats, the map keeps the radical of its
 * last entry.
 */
package unnamed

/** Builds RadicalTable's map from its entries. */
object MapBuilder {
    @JvmStatic
    fun ofEntries(entries: Array<RadicalEntry>): Map<InputKey, String> = entries.associate { it.key to it.radical }
}
