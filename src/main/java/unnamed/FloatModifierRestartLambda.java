/*
 * Holds the height, modifier and flags of a composable call in public fields, which must be set
 * before invoke because the constructor sets only kind. Each invoke replays that call with the
 * stored values, and any kind other than 2 throws IllegalStateException.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes a DefaultPointerIcon composable taking a height and a modifier, with the arguments
 * and changed flags of its call. kind picks it: 2 SymbolColumn.
 */
public final class FloatModifierRestartLambda implements Function2<Composer, Integer, Unit> {
    private final byte kind;
    public float height;
    public Modifier modifier;
    public int flags;

    public FloatModifierRestartLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // The changed argument passed in is ignored: the flags come from the stored field with bit
        // 1 set, run through updateChangedFlags.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        switch (kind) {
            case 2:
                DefaultPointerIcon.SymbolColumn(height, modifier, composer, flags);
                break;
            default:
                throw new IllegalStateException("no composable of kind " + kind);
        }
        return Unit.INSTANCE;
    }
}
