/*
 * Pairs each Cantonese layout with the integer it is saved as, and all lists every entry in
 * declaration order.
 */
package unnamed

/** The Cantonese board's layout, stored as its value under keyboard_layout. */
enum class KeyboardLayout(@JvmField val value: Int) {
    Qwerty(1),
    TripleStroke(2),
    NineKey(3);

    companion object {
        @JvmField
        val all = entries
    }
}
