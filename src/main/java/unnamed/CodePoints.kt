/*
 * Top-level string helpers gathered into one class for Java. They convert to traditional
 * characters, encode and decode hex code points, test for punctuation, and turn doubled q, v and x
 * keys into digits. Every function is stateless and works per code point or per character.
 */
@file:JvmName("CodePoints")

package unnamed

import android.icu.text.Transliterator

fun String.toTraditionalChinese(): String {
    // Uses the ICU transform ID "Simplified-Traditional"; an unknown ID makes getInstance throw
    // IllegalArgumentException.
    val transliterator = Transliterator.getInstance("Simplified-Traditional")
    return transliterator.transliterate(this)
}

/**
 * Dot-separated hex code points, e.g. "41.42" gives "AB". An empty or non-hex part throws
 * NumberFormatException, and an out-of-range value makes appendCodePoint throw.
 */
fun decodeHexCodePoints(field: String): String {
    val builder = StringBuilder()
    for (part in field.split(".")) {
        // Each part becomes one code point, so "20000" alone yields a two-unit surrogate pair. A
        // trailing dot leaves an empty last part and throws.
        builder.appendCodePoint(part.toInt(16))
    }
    return builder.toString()
}

/** The inverse of [decodeHexCodePoints]: "AB" gives "41.42". */
fun hexCodePoints(text: String): String = text.codePoints().toArray().joinToString(".") { Integer.toHexString(it).uppercase() }

/**
 * Counts code points, not UTF-16 units: a surrogate pair counts once.
 */
fun String.codePointCount(): Int = codePoints().count()
        .toInt()

/**
 * Writes at least four hex digits, zero-padded: "A" gives "U+0041", and U+20000 keeps all five
 * digits.
 */
fun formatCodePoints(field: String): String =
    field.codePoints().toArray().joinToString(separator = " ") { "U+%04X".format(it) }

/**
 * True only for the seven punctuation categories. Math and currency symbols and spaces give false,
 * so ',' is true and '+' is false.
 */
fun Int.isPunctuationCodePoint(): Boolean =
    when (Character.getType(this)) {
        Character.CONNECTOR_PUNCTUATION.toInt(),
        Character.DASH_PUNCTUATION.toInt(),
        Character.END_PUNCTUATION.toInt(),
        Character.FINAL_QUOTE_PUNCTUATION.toInt(),
        Character.INITIAL_QUOTE_PUNCTUATION.toInt(),
        Character.OTHER_PUNCTUATION.toInt(),
        Character.START_PUNCTUATION.toInt(),
            -> true

        else -> false
    }

/**
 * Parses the whole string as one hex number, so "41" gives "A"; dots or non-hex characters throw
 * NumberFormatException.
 */
fun String.hexToChar(): String = StringBuilder().appendCodePoint(toInt(16))
    .toString()

/**
 * Decimal only: a minus sign or a value above 4294967295 gives null instead of throwing.
 */
fun String.parseUnsignedInt(): UInt? = toUIntOrNull()

// Doubled q, v and x become 6, 4 and 5; single ones become 3, 1 and 2.
fun String.mapRepeatedKeys(): String {
    val s = this
    // Each pair shrinks to one digit, so the result is never longer than the input.
    return buildString(capacity = length) {
        var i = 0
        while (i < s.length) {
            val ch = s[i]
            // The pair is checked first, so "qqv" gives "61" and "qqq" gives "63".
            if (i + 1 < s.length && s[i + 1] == ch && (ch == 'q' || ch == 'v' || ch == 'x')) {
                // Only a pair of the same letter counts: "qv" gives "31", and "xx" gives "5".
                when (ch) {
                    'q' -> append('6')
                    'v' -> append('4')
                    else -> append('5')
                }
                i += 2
            } else {
                // Every other character passes through, so "neiv" gives "nei1".
                when (ch) {
                    'q' -> append('3')
                    'v' -> append('1')
                    'x' -> append('2')
                    else -> append(ch)
                }
                i++
            }
        }
    }
}
