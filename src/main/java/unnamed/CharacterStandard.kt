package unnamed

/** The character forms committed text is converted to, stored as its value under traditional_character_standard. */
enum class CharacterStandard(@JvmField val value: Int) {
    Preset(1),
    HongKong(2),
    Taiwan(3),
    Inherited(4),
    Mutilated(5);

    companion object {
        @JvmField
        val all = entries
    }
}
