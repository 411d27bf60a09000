package unnamed;

/**
 * Value wrapper around one string, with equality, hash code and text form all taken from that
 * string.
 */
public final class StringAnnotation implements Annotation2 {
    public String value;

    @Override
    public final boolean equals(Object other) {
        String value = this.value;
        // value is dereferenced directly, so a null value makes both equals and hashCode throw a
        // NullPointerException.
        return other instanceof StringAnnotation && value.equals(((StringAnnotation) other).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return SharedHelpers.concat("StringAnnotation(value=", this.value, ")");
    }
}
