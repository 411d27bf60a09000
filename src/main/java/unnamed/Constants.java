package unnamed;

public abstract class Constants {
    /**
     * Always 0. It is set while the class is initialised.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Reads these fields so their classes get initialised.
        int base = BaseValues.VALUE;
        int extra = ExtraValues.VALUE;
    }
}
