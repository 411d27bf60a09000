/*
 * Computes once, at class load, the quotient and remainder by ten of a fixed bound, and publishes
 * them through INSTANCE.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class MaxValueHolder {
    public long maxValueDivTen;
    public long maxValueMod10;

    public static final MaxValueHolder INSTANCE;

    static{
        MaxValueHolder v=new MaxValueHolder();
        // 4611686018427387903 is Long.MAX_VALUE / 2
        v.maxValueDivTen=4611686018427387903L/10;
        v.maxValueMod10=4611686018427387903L%10;
        // The fence makes both fields visible before INSTANCE is assigned.
        VarHandle.storeStoreFence();
        INSTANCE=v;
    }
}
