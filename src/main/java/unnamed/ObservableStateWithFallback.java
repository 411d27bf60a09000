/*
 * Keeps two observable states, one starting at null and one at EmptyEntries, plus a listener field
 * and one saver shared by every instance.
 */
package unnamed;

public final class ObservableStateWithFallback {

    public static final StateSaver SAVER = Builders.saverOf(new SaveLambda((byte) 13), new RestoreLambda((byte) 6));

    public StateListener listener;
    public final ObservableState state = States.create(null);
    /**
     * state starts as null, so getState returns null until a value is set; the fallback starts as
     * EmptyEntries.
     */
    public final ObservableState fallbackState = States.create(EmptyEntries.INSTANCE);

    /**
     * The cast throws ClassCastException if state holds something other than a HeldValue, while
     * null passes through.
     */
    public final HeldValue getState() {
        return (HeldValue) state.getValue();
    }
}
