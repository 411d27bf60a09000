/*
 * Holds a key's text with an optional header and footer, and compares instances by value.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class KeyElement {

    public final String text;

    public final String header;

    public final String footer;

    /**
     * Counts UTF-16 units, so a single character stored as a surrogate pair returns false.
     */
    public final boolean isSingleCharacter() {
        return this.text.length() == 1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyElement)) {
            return false;
        }
        KeyElement other = (KeyElement) obj;
        if (!Intrinsics.areEqual(this.text, other.text) || !Intrinsics.areEqual(this.header, other.header) || !Intrinsics.areEqual(this.footer, other.footer)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with multiplier 31, with a null header or footer adding 0, so
        // instances that are equal under equals hash alike; text must be non-null here.
        int textHash = this.text.hashCode() * 31;
        String header = this.header;
        int result = 0;
        int headerHash = (textHash + (header == null ? 0 : header.hashCode())) * 31;
        String footer = this.footer;
        if (footer != null) {
            result = footer.hashCode();
        }
        return headerHash + result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("KeyElement(text=").append(this.text).append(", header=").append(this.header).append(", footer=");
        return builder.append(this.footer).append(")").toString();
    }

    public KeyElement(String text, String header, String footer) {
        this.text = text;
        this.header = header;
        this.footer = footer;
    }

    /**
     * Bit 2 of mask replaces header with null and bit 4 replaces footer, while text is always
     * kept; with mask 6, both header and footer become null.
     */
    public KeyElement(String text, String header, String footer, int mask) {
        this(text, (mask & 2) != 0 ? null : header, (mask & 4) != 0 ? null : footer);
    }
}
