/*
 * isExport is true only for Export; every other value counts as an import.
 */
package unnamed

/** What the input-memory manager runs: an import from a file, or an export into one. */
enum class TransferKind {
    Import,
    Export;

    fun isExport(): Boolean = this == Export
}
