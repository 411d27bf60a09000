/*
 * Implemented by types that can produce a TimePoint through toInstant.
 */
package unnamed;

public interface InstantConvertible {
    TimePoint toInstant();
}
