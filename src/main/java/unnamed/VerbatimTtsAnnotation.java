/*
 * Annotation carrying a verbatim string, which alone decides its equality, hash and text form.
 */
package unnamed;

public final class VerbatimTtsAnnotation implements Annotation2 {
    public String verbatim;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerbatimTtsAnnotation)) {
            return false;
        }
        // verbatim must be non-null here and in hashCode, or a NullPointerException is thrown.
        return this.verbatim.equals(((VerbatimTtsAnnotation) obj).verbatim);
    }

    @Override
    public final int hashCode() {
        return this.verbatim.hashCode();
    }

    @Override
    public final String toString() {
        return "VerbatimTtsAnnotation(verbatim=" + this.verbatim + ")";
    }
}
