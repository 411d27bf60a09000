/*
 * Lets Compose re-run KeyGroupSpacer or BoardSwitchKey with the arguments of their last call. key,
 * modifier and flags must be set before invoke, and kind picks which composable is called.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes a DefaultPointerIcon key taking what it stands for and a modifier, with the arguments
 * and changed flags of its call. kind picks it: 10 KeyGroupSpacer, 20 BoardSwitchKey.
 */
public final class KeyRestartLambda implements Function2<Composer, Integer, Unit> {
    private final byte kind;
    /**
     * Cast to KeyGroupTarget or KeyboardForm by kind, so it must match that kind's type or invoke
     * throws ClassCastException.
     */
    public Object key;
    public Modifier modifier;
    public int flags;

    public KeyRestartLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // Sets the lowest bit of the saved flags and passes them through updateChangedFlags before
        // calling the key again.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        switch (kind) {
            case 10:
                DefaultPointerIcon.KeyGroupSpacer((KeyGroupTarget) key, modifier, composer, flags);
                break;
            case 20:
                DefaultPointerIcon.BoardSwitchKey((KeyboardForm) key, modifier, composer, flags);
                break;
            // Any other kind is a setup error and fails at once.
            default:
                throw new IllegalStateException("no composable of kind " + kind);
        }
        return Unit.INSTANCE;
    }
}
