/*
 * A mutable pair of an int index and any value, with equality, hashing and text built from both
 * fields.
 */
package unnamed;

public final class IndexedValue {
    public int index;
    public Object value;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IndexedValue)) {
            return false;
        }

        IndexedValue indexedValue = (IndexedValue) obj;
        int i = indexedValue.index;
        if (this.index != i) {
            return false;
        }

        if (!ObjectUtils.areEqual(this.value, indexedValue.value)) {
            return false;
        }

        return true;
    }

    /**
     * The hash is 31 times the index plus the value's hash, with a null value counting as 0; for
     * example, index 2 with a null value gives 62.
     */
    public final int hashCode() {
        int hashCode = Integer.hashCode(this.index) * 31;
        Object obj = this.value;
        return hashCode + (obj != null ? obj.hashCode() : 0);
    }

    public final String toString() {
        return "IndexedValue(index=" + this.index + ", value=" + this.value + ")";
    }
}
