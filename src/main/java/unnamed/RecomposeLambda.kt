package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** Restart block of CandidateBarKt.showCandidateBar: composes it again with the same modifier. */
class RecomposeLambda : (Composer, Int) -> Unit {
    lateinit var modifier: Modifier

    override fun invoke(composer: Composer, changed: Int) {
        // 1 forces the recomposition; no parameter is known to be unchanged.
        CandidateBarKt.showCandidateBar(modifier, composer, 1)
    }
}
