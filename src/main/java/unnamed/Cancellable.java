/*
 * Declares a pair of calls that begin some work and stop it.
 */
package unnamed;

public interface Cancellable {
    void start();

    void cancel();
}
