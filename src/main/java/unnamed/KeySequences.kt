/*
 * Prepares the typed keys for candidate lookup by dropping separators that mark no boundary.
 */
package unnamed

/** The typed keys as the candidate lookup reads them. */
object KeySequences {
    /**
     * Leaves out separators that mark no syllable boundary: those before the first other key, and
     * each one right after another separator ("nei''hou" is read as "nei'hou"). Other keys and their
     * case are kept as typed.
     */
    fun normalize(keys: List<KeyPress>): List<KeyPress> {
        val kept = ArrayList<KeyPress>(keys.size)
        for (press in keys) {
            // Checks the kept list, not the input, so a run of separators after a letter leaves
            // one; a trailing separator stays, and empty input gives an empty list.
            if (press.key == InputKey.SEPARATOR && (kept.isEmpty() || kept.last().key == InputKey.SEPARATOR)) continue
            kept.add(press)
        }
        return kept
    }
}
