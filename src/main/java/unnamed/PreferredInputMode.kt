package unnamed

/** The input mode the keyboard starts in, stored under preferred_input_mode; Previous keeps the last one. */
enum class PreferredInputMode(@JvmField val value: Int) {
    Cantonese(1),
    ABC(2),
    Previous(3);

    companion object {
        @JvmField
        val all = entries
    }
}
