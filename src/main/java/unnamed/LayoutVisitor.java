/*
 * Applies a target with flow handle, composer and index, or disposes it.
 */
package unnamed;

public interface LayoutVisitor {
    void apply(Object target, FlowHandle flowHandle, Composer composer, int index);

    void dispose(Object target);
}
