/*
 * Pairs a matched string with its IndexRange, and equals, hashCode and toString all use both
 * fields. equals and hashCode dereference value and range, so both must be non-null before either
 * is called.
 */
package unnamed;

public final class MatchGroup {
    public String value;
    public IndexRange range;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MatchGroup)) {
            return false;
        }
        MatchGroup matchGroup = (MatchGroup) obj;
        return this.value.equals(matchGroup.value) && this.range.equals(matchGroup.range);
    }

    public final int hashCode() {
        return this.range.hashCode() + (this.value.hashCode() * 31);
    }

    public final String toString() {
        return "MatchGroup(value=" + this.value + ", range=" + this.range + ")";
    }
}
