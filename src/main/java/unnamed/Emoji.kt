package unnamed

/** An emoji of the emoji board: its text, the Unicode version it came with, and its Cantonese name with Jyutping. */
class Emoji(
    @JvmField val category: EmojiCategory,
    @JvmField val unicodeVersion: Int,
    @JvmField val id: Int,
    @JvmField val text: String,
    @JvmField val cantonese: String,
    @JvmField val romanization: String,
)
