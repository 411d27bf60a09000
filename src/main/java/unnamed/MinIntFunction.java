package unnamed;

public final class MinIntFunction extends AdaptedFunctionBase implements CapturedStateFunction {
    public static final MinIntFunction MIN_FUNCTION = new MinIntFunction(2, MathOwner.class, "min", "min(II)I", 1);

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Both arguments are narrowed with intValue before comparing, so a Long or Double argument
        // is truncated first.
        return Math.min(((Number) p0).intValue(), ((Number) p1).intValue());
    }

    public MinIntFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
