/*
 * Treats all instances as one key: any two are equal and share a fixed hash code.
 */
package unnamed;

public final class StatelessKey implements KeyType {
    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof StatelessKey);
    }

    @Override
    public final int hashCode() {
        return 1034147594;
    }
}
