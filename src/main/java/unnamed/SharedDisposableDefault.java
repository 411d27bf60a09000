/*
 * Builds one Disposable with a Callback attached in the static initializer and publishes it
 * through a final static field that every caller shares.
 */
package unnamed;

import java.lang.invoke.VarHandle;

/**
 * Holds one shared Disposable that is built once, when the class initializes.
 */
public abstract class SharedDisposableDefault {
    public static final Disposable defaults;

    static {
        Disposable disposable = new Disposable((byte) 2, false);
        disposable.callback = new Callback((byte) 3);
        // publish the instance only after its callback is set
        VarHandle.storeStoreFence();
        defaults = disposable;
    }
}
