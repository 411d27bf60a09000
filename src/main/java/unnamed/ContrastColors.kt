package unnamed

import androidx.compose.ui.graphics.Color

/** The keyboard's high-contrast colours, as packed Compose Color values. */
object ContrastColors {
    @JvmField
    val LIGHT_BACKGROUND: Long = Color(0xFFFFFFFF).value.toLong()

    @JvmField
    val DARK_BACKGROUND: Long = Color(0xFF000000).value.toLong()

    @JvmField
    val LIGHT_KEY: Long = Color(0xFFFFFFFF).value.toLong()

    @JvmField
    val DARK_KEY: Long = Color(0xFF000000).value.toLong()

    @JvmField
    val LIGHT_PRESSED: Long = Color(0xFFBDBDBD).value.toLong()

    @JvmField
    val DARK_PRESSED: Long = Color(0xFF424242).value.toLong()
}
