/*
 * Pairs a throwable with a handled flag kept as a volatile int, 1 when handled and 0 otherwise;
 * the static field offset lets code update that flag directly through Unsafe.
 */
package unnamed;

public class ExceptionState {
    public static final long handledOffset;
    public final Throwable exception;
    private volatile int _handled$volatile;

    static {
        try {
            handledOffset = Unsafes.UNSAFE.objectFieldOffset(ExceptionState.class.getDeclaredField("_handled$volatile"));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public ExceptionState(Throwable exception, boolean handled) {
        this.exception = exception;
        _handled$volatile = handled ? 1 : 0;
    }

    @Override
    public final String toString() {
        return new StringBuilder(getClass().getSimpleName()).append('[').append(this.exception).append(']').toString();
    }

    /**
     * The generic cast lets a checked throwable from the field lookup leave the static initializer
     * without being wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
