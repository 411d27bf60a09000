/*
 * Two-argument callback that re-runs an icon composable with a stored group index, key and changed
 * flags, taking a composer and an Integer as arguments. Each branch of the kind switch reads the
 * three fields, forces bit 0 of the changed flags on, passes them through
 * Factories.updateChangedFlags and returns the Unit instance.
 */
package unnamed;

public final class ComposableLambdaWrapper implements CapturedStateFunction {
    public int index;
    public long key;
    public int changedFlags;
    public final byte kind;

    public ComposableLambdaWrapper(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        byte kind = this.kind;
        KotlinUnit result = KotlinUnit.INSTANCE;
        switch (kind) {
            case 0: {
                int groupKey = this.index;
                long paramKey = this.key;
                int changedMask = this.changedFlags;
                UiComposer composer = (UiComposer) p0;
                ((Integer) p1).getClass();
                // OR with 1 sets the lowest bit and leaves the rest: changedFlags 6 is passed as
                // 7, and 7 stays 7.
                int flags = changedMask | 1;
                IconComposables.icon(groupKey, paramKey, composer, Factories.updateChangedFlags(flags));
                return result;
            }
            default: {
                int groupKey = this.index;
                long paramKey = this.key;
                int changedMask = this.changedFlags;
                UiComposer composer = (UiComposer) p0;
                ((Integer) p1).getClass();
                int flags = changedMask | 1;
                IconComposables.icon(groupKey, paramKey, composer, Factories.updateChangedFlags(flags));
                return result;
            }
        }
    }
}
