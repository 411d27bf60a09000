/*
 * Writes the slider's final value to the key-height setting when the drag ends; inputService and
 * preferences must be set first.
 */
package unnamed

import androidx.compose.runtime.MutableFloatState
import org.lorvito.lorvito.LorvitoInputMethodService
import kotlin.math.roundToInt

/**
 * The key-height slider's release (KeyHeightOffsetContent, kind 2): the keys take the offset the
 * slider shows, which is stored as key_height_offset.
 */
class KeyHeightCommit(private val kind: Byte) : () -> Unit {
    @JvmField
    var inputService: LorvitoInputMethodService? = null

    @JvmField
    var preferences: MutableFloatState? = null

    override fun invoke() {
        val service = inputService!!
        // Rounds to a whole offset, so 2.6 is saved as 3 and both the state and the preference get
        // that same integer.
        val offset = preferences!!.floatValue.roundToInt()
        service.update(service.keyHeightOffset, offset, "key_height_offset", offset)
    }
}
