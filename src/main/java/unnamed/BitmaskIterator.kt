package unnamed

/**
 * Yields the explicit words of [source] first, then base + i for each set bit i
 * of the lower mask and base + i + 64 for each set bit i of the upper mask.
 */
internal suspend fun SequenceScope<Long>.bitmaskIterator(source: BitmaskSource) {
    val bytePos = source.base
    val bitMaskUpper = source.upperMask
    val bitMaskLower = source.lowerMask
    val words = source.words
    if (words != null) {
        for (i in words.indices) {
            yield(words[i])
        }
    }
    // A zero mask skips its 64 checks; lower bits come before upper bits.
    if (bitMaskLower != 0L) {
        for (i in 0 until 64) {
            if (bitMaskLower and (1L shl i) != 0L) {
                yield(bytePos + i)
            }
        }
    }
    if (bitMaskUpper != 0L) {
        for (i in 0 until 64) {
            if ((1L shl i and bitMaskUpper) != 0L) {
                // Upper bits are offset by 64, e.g. base 10 and upper bit 2 yield 76.
                yield(bytePos + i + 64L)
            }
        }
    }
}
