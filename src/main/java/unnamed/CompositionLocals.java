/*
 * Creates six static values once, during class initialization, each from a factory given its own
 * byte id, and offers a helper that fails when a composition local is absent.
 */
package unnamed;

public abstract class CompositionLocals {

    public static final StaticStateHolder localA;
    public static final Property localB;
    public static final StaticStateHolder localC;
    public static final Property localD;
    public static final Property localE;
    public static final Property localF;

    static {
        // Only localA and localC pass through LazyFactory helpers; the other four wrap their
        // factory directly in Property.
        localA = unnamed.LazyFactory.lazyState(new unnamed.LocalValueFactory((byte) 3));
        localB = new Property(new unnamed.LocalValueFactory((byte) 4));
        localC = unnamed.LazyFactory.lazyStateOf(new StaticLocalFactory((byte) 8));
        localD = new Property(new unnamed.LocalValueFactory((byte) 5));
        localE = new Property(new unnamed.LocalValueFactory((byte) 6));
        localF = new Property(new unnamed.LocalValueFactory((byte) 7));
    }

    /**
     * Always throws an IllegalStateException whose message names the missing local, so it never
     * returns normally.
     */
    public static final void throwLocalNotPresent(String s) {
        throw new IllegalStateException("CompositionLocal " + s + " not present");
    }
}
