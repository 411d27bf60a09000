/*
 * Exposes one shared Property, created at class load around FactoryTask 21.
 */
package unnamed;

public abstract class SharedCodec {

    public static final Property instance;

    static {
        FactoryTask factoryTask = new FactoryTask((byte) 21);
        instance = new Property(factoryTask);
    }
}
