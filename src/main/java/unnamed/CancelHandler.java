/*
 * Responds to a CancellationSignal by acting on the object stored in self, chosen by kind. Kind 0
 * casts self to CancellableTarget and cancels it with a null argument. Any other kind resets a
 * RangeOwner's end state and then its start state to the boxed PackedRange.ZERO.
 */
package unnamed;

import android.os.CancellationSignal;

public final class CancelHandler implements CancellationSignal.OnCancelListener {
    public final byte kind;
    public Object self;

    public CancelHandler(byte b) {
        this.kind = b;
    }

    @Override
    public final void onCancel() {
        switch (this.kind) {
            case 0:
                ((CancellableTarget)this.self).cancel(null);
                return;
            default:
                // A null owner or null states is skipped quietly, and owner.states is read again
                // before the start reset instead of being reused.
                RangeOwner owner = (RangeOwner)this.self;
                if(owner != null) {
                    RangeStates states = owner.states;
                    if(states != null) {
                        long zero = PackedRange.ZERO;
                        states.endState.setValue(PackedRange.box(zero));
                    }
                    RangeStates states1 = owner.states;
                    if(states1 != null) {
                        long zero = PackedRange.ZERO;
                        states1.startState.setValue(PackedRange.box(zero));
                    }
                }
                return;
        }
    }
}
