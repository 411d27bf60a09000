package unnamed

/** A key with a popup: the face it shows (primary) and the choices its popup offers (members). */
class KeyGroup {
    @JvmField
    var primary: KeyElement? = null

    @JvmField
    var members: List<KeyElement> = emptyList()
}
