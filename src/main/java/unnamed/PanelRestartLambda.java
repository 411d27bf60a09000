/*
 * Its stored fields let Compose recompose PunctuationBar with the same panel and height when the
 * scope is invalidated.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes DefaultPointerIcon.PunctuationBar with the arguments of its call; flags keeps the low
 * 8 bits of the call's changed flags.
 */
public final class PanelRestartLambda implements Function2<Composer, Integer, Unit> {
    public KeyboardForm panel;
    public float height;
    public byte flags;

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // The 0xff mask reads the byte as unsigned, and the added low bit forces the
        // recomposition.
        DefaultPointerIcon.PunctuationBar(panel, height, composer, RecomposeScopeImplKt.updateChangedFlags((flags & 0xff) | 1));
        return Unit.INSTANCE;
    }
}
