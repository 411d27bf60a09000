/*
 * Single-method interface that supplies an InitializerRegistry through getValue.
 */
package unnamed;

public interface ValueProvider {
    InitializerRegistry getValue();
}
