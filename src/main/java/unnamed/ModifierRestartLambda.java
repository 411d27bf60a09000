/*
 * Re-runs one of four modifier-only DefaultPointerIcon keys when Compose recomposes it. The
 * constructor sets only kind, so the public modifier and flags fields must be assigned before
 * invoke.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes a DefaultPointerIcon key taking only a modifier, with the arguments and changed flags
 * of its call. kind picks it: 0 BackspaceKey, 3 ClearClipboardKey, 10 ImeActionKey, 16 ReturnKey.
 */
public final class ModifierRestartLambda implements Function2<Composer, Integer, Unit> {
    private final byte kind;
    public Modifier modifier;
    public int flags;

    public ModifierRestartLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // ORs in bit 1, which Compose reads as a forced recomposition, before updateChangedFlags
        // adjusts the stored flags. The changed argument is not used.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        switch (kind) {
            case 0:
                DefaultPointerIcon.BackspaceKey(modifier, composer, flags);
                break;
            case 3:
                DefaultPointerIcon.ClearClipboardKey(modifier, composer, flags);
                break;
            case 10:
                DefaultPointerIcon.ImeActionKey(modifier, composer, flags);
                break;
            case 16:
                DefaultPointerIcon.ReturnKey(modifier, composer, flags);
                break;
            default:
                // Any other kind, such as 5, fails here instead of drawing nothing.
                throw new IllegalStateException("no composable of kind " + kind);
        }
        return Unit.INSTANCE;
    }
}
