/*
 * Pairs an emoji-match setting with an include-font-padding flag. equals and hashCode cover both
 * fields, and toString formats the emoji setting through EmojiMatchFormat; Default holds 0 and
 * false.
 */
package unnamed;

public final class PlatformParagraphStyle {
    public boolean includeFontPadding;
    public int emojiSupportMatch;

    public static final PlatformParagraphStyle Default = new PlatformParagraphStyle(0, false);


    /**
     * Argument order is the emoji setting first and the flag second, the reverse of the field
     * order.
     */
    public PlatformParagraphStyle(int emojiSupportMatch, boolean includeFontPadding) {
        this.includeFontPadding = includeFontPadding;
        this.emojiSupportMatch = emojiSupportMatch;
    }


    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlatformParagraphStyle)) return false;
        PlatformParagraphStyle that = (PlatformParagraphStyle) o;
        if (includeFontPadding != that.includeFontPadding) return false;
        return emojiSupportMatch == that.emojiSupportMatch;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal styles hash alike.
        int result = Boolean.hashCode(includeFontPadding);
        result = 31 * result + Integer.hashCode(emojiSupportMatch);
        return result;
    }

    @Override
    public final String toString() {
        return "PlatformParagraphStyle(includeFontPadding=" + includeFontPadding + ", emojiSupportMatch=" + EmojiMatchFormat.describe(emojiSupportMatch) + ")";
    }

    /**
     * Leaves both fields at their Java defaults, 0 and false, which equals Default.
     */
    public PlatformParagraphStyle() { }
}
