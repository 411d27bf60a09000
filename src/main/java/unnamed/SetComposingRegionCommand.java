/*
 * Buffer edit that replaces any composing region with the command's span, clamped to the text and
 * put in order. Equality, hashing and printing use the two offsets.
 */
package unnamed;

public final class SetComposingRegionCommand implements BufferCommand {
    public final int start;
    public final int end;

    public SetComposingRegionCommand(int i, int i2) {
        this.start = i;
        this.end = i2;
    }

    @Override
    public final void apply(TextEditBuffer buffer) {
        boolean z = buffer.compositionStart != -1;
        BufferText text = buffer.text;
        // Any existing composition is cleared first. A span that collapses to a single point
        // therefore leaves the buffer with no composition at all.
        if (z) {
            buffer.compositionStart = -1;
            buffer.compositionEnd = -1;
        }
        // Both offsets are clamped to 0 through the text length. For start 8 and end -2 on a
        // 5-character text, they become 5 and 0, and the reversed pair is applied as
        // setComposition(0, 5).
        int m = RangeUtils.coerceIn(this.start, 0, text.length());
        int m2 = RangeUtils.coerceIn(this.end, 0, text.length());
        if (m != m2) {
            if (m < m2) {
                buffer.setComposition(m, m2);
                return;
            }
            buffer.setComposition(m2, m);
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetComposingRegionCommand)) {
            return false;
        }
        SetComposingRegionCommand setComposingRegionCommand = (SetComposingRegionCommand) obj;
        return this.start == setComposingRegionCommand.start && this.end == setComposingRegionCommand.end;
    }

    public final int hashCode() {
        return (this.start * 31) + this.end;
    }

    public final String toString() {
        return StringFormat.concat("SetComposingRegionCommand(start=", this.start, ", end=", this.end, ")");
    }
}
