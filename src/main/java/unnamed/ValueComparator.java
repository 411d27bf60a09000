/*
 * Contract for deciding whether two values count as the same.
 */
package unnamed;

public interface ValueComparator {
    boolean matches(Object a, Object b);
}
