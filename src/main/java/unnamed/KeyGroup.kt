/*
 * Pairs a key's face with its popup choices; primary must be set before it is read.
 */
package unnamed

/** A key with a popup: the face it shows (primary) and the choices its popup offers (members). */
class KeyGroup {
    lateinit var primary: KeyElement

    @JvmField
    var members: List<KeyElement> = emptyList()
}
