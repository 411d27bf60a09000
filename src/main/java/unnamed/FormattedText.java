/*
 * Text element holding a string and an indented flag; equality and hashing use both, and toString
 * formats the text through TextFormatting only when indented.
 */
package unnamed;

public final class FormattedText extends TextElement {
    public String text;
    public boolean indented;

    @Override
    public final String getText() {
        return this.text;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same class, then compares the flag and the text.
        if (o == null || FormattedText.class != o.getClass()) {
            return false;
        }
        FormattedText other = (FormattedText) o;
        return this.indented == other.indented && RuntimeChecks.areEqual(this.text, other.text);
    }

    @Override
    public final int hashCode() {
        // text must be non-null, or hashCode throws.
        return this.text.hashCode() + (Boolean.hashCode(this.indented) * 31);
    }

    @Override
    public final String toString() {
        if (this.indented) {
            StringBuilder sb = new StringBuilder();
            TextFormatting.appendFormatted(sb, this.text);
            return sb.toString();
        }
        return this.text;
    }
}
