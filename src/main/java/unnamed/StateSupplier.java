/*
 * Supplier that reads a shared SourceState. Variant 0 returns the source's current value, or
 * EmptyValues.NONE when there is no source. Variant 1 passes an empty list, or null without a
 * source, to StateFactory. Any other variant builds from the state's items.
 */
package unnamed;

import java.util.ArrayList;

public final class StateSupplier implements TaskCallback {
    public SourceState state;
    public final byte variant;

    public StateSupplier(byte variant) {
        this.variant = variant;
    }

    @Override
    public final Object call() {
        switch (variant) {
            case 0:
                ValueSource source = state.source;
                return source != null ? source.current() : EmptyValues.NONE;
            case 1:
                return StateFactory.create(state.source != null ? new ArrayList(0) : null);
            default:
                SourceState sourceState = this.state;
                return ItemArrays.build(sourceState, (ItemEntry[]) sourceState.items.getValue());
        }
    }
}
