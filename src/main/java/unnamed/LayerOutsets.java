/*
 * Holds one shared outsets value whose four sides are all the constant 0, so equality, hashing and
 * the text form never read instance state.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class LayerOutsets {
    public static final LayerOutsets INSTANCE;

    static {
        LayerOutsets outsets = new LayerOutsets();
        // The non-negativity check runs on each of the four sides before INSTANCE is assigned. The
        // store-store fence keeps the object's construction writes ordered before the store into
        // INSTANCE.
        if (Dimensions.compare(0.0F, 0.0F) < 0 || Dimensions.compare(0.0F, 0.0F) < 0 || Dimensions.compare(0.0F, 0.0F) < 0
                || Dimensions.compare(0.0F, 0.0F) < 0) {
            ArgumentChecks.fail("Layer outsets must be non-negative");
        }
        VarHandle.storeStoreFence();
        INSTANCE = outsets;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other
                || other instanceof LayerOutsets && Dimensions.areEqual(0.0F, 0.0F) && Dimensions.areEqual(0.0F, 0.0F)
                && Dimensions.areEqual(0.0F, 0.0F) && Dimensions.areEqual(0.0F, 0.0F);
    }

    @Override
    public final int hashCode() {
        // The hash is the same constant for every instance, so it stays consistent with equals
        // whatever equals returns.
        return 0;
    }

    @Override
    public final String toString() {
        // Each side is formatted from 0, giving left, top, right and bottom in that order.
        String left = Dimensions.format(0.0F);
        String top = Dimensions.format(0.0F);
        String right = Dimensions.format(0.0F);
        String bottom = Dimensions.format(0.0F);
        return ArcHelper.builder("LayerOutsets(left=", left, ", top=", top, ", right=").append(right).append(", bottom=").append(bottom)
                .append(")").toString();
    }
}
