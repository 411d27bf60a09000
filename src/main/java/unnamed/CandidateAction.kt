/*
 * Runs one of two fixed reactions to a candidate cell. kind is checked once at construction, and
 * all three fields must be set before invoke.
 */
package unnamed

import android.view.HapticFeedbackConstants
import android.view.View
import org.lorvito.lorvito.LorvitoInputMethodService

/**
 * A cell's action in the expanded candidate panel (CandidateColumnContent). Kind 0, the tap, commits
 * the candidate with the click feedback; kind 1, the long press, forgets it from the input memory
 * when it is a remembered word, with the delete feedback.
 */
class CandidateAction(private val kind: Byte) : () -> Unit {
    lateinit var service: LorvitoInputMethodService
    lateinit var view: View
    lateinit var candidate: Candidate

    init {
        // Any other kind throws IllegalArgumentException here, so invoke only ever sees 0 or 1.
        require(kind.toInt() == 0 || kind.toInt() == 1) { "no candidate action of kind $kind" }
    }

    override fun invoke() {
        if (kind.toInt() == 0) {
            service.audioFeedback(SoundEffect.Click)
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            service.selectCandidate(candidate)
        } else if (service.forgetCandidate(candidate)) {
            // Feedback plays only when forgetCandidate returns true, so a word that is not
            // remembered gives a silent long press.
            service.audioFeedback(SoundEffect.Delete)
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
    }
}
