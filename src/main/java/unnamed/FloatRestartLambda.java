/*
 * Follows the same shape as FloatModifierRestartLambda but has no modifier: height and flags are
 * set after construction, and invoke dispatches on kind to one of three composables. An unlisted
 * kind throws, so each new composable needs its own case here.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes a DefaultPointerIcon composable taking only a height, with the arguments and changed
 * flags of its call. kind picks it: 2 ChinesePunctuationBar, 11 ToneKeyRow, 13 CandidateBar.
 */
public final class FloatRestartLambda implements Function2<Composer, Integer, Unit> {
    private final byte kind;
    public float height;
    public int flags;

    public FloatRestartLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // Because this.flags feeds updateChangedFlags rather than the changed argument, every
        // restart reuses the flags captured for the original call, with bit 1 forced on.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        switch (kind) {
            case 2:
                DefaultPointerIcon.ChinesePunctuationBar(height, composer, flags);
                break;
            case 11:
                DefaultPointerIcon.ToneKeyRow(height, composer, flags);
                break;
            case 13:
                DefaultPointerIcon.CandidateBar(height, composer, flags);
                break;
            default:
                throw new IllegalStateException("no composable of kind " + kind);
        }
        return Unit.INSTANCE;
    }
}
