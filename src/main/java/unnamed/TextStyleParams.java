/*
 * Holds packed text-style values (color, font size, letter spacing, line height and decoration
 * flags), an optional float array of shadow values and a font family node. equals and hashCode
 * cover all seven fields. fontFamily must be non-null for either method to work.
 */
package unnamed;

import java.util.Arrays;

public final class TextStyleParams {
    public final long colorValue;
    public final long fontSize;
    public final long letterSpacing;
    public final long lineHeight;
    public final long decorationFlags;
    public final float[] shadowValues;
    public final Node2 fontFamily;

    public TextStyleParams(long colorValue, long fontSize, long letterSpacing, long lineHeight, long decorationFlags, float[] shadowValues, Node2 fontFamily) {
        this.colorValue = colorValue;
        this.fontSize = fontSize;
        this.letterSpacing = letterSpacing;
        this.lineHeight = lineHeight;
        this.decorationFlags = decorationFlags;
        this.shadowValues = shadowValues;
        this.fontFamily = fontFamily;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a subclass instance is never equal, though this class is
        // final anyway.
        if (o == null || this.getClass() != o.getClass()) return false;
        final TextStyleParams that = (TextStyleParams) o;
        if (this.colorValue != that.colorValue) return false;
        if (this.fontSize != that.fontSize) return false;
        if (this.decorationFlags != that.decorationFlags) return false;
        // Letter spacing and line height compare through PackedPoint.sameValue instead of ==.
        if (!PackedPoint.sameValue(this.letterSpacing, that.letterSpacing)) return false;
        if (!PackedPoint.sameValue(this.lineHeight, that.lineHeight)) return false;
        float[] thisShadow = this.shadowValues;
        float[] thatShadow = that.shadowValues;
        // Two null arrays count as equal, and a null against a non-null array is unequal.
        boolean shadowEquals = thisShadow == null ? thatShadow == null : thatShadow != null && thisShadow.equals(thatShadow);
        if (!shadowEquals) return false;
        // fontFamily is dereferenced without a null check, so a null family throws
        // NullPointerException here and in hashCode.
        return this.fontFamily.equals(that.fontFamily);
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 31 and adds the next field, in the order color, size,
        // decoration, spacing, height, shadow, family.
        int result = Long.hashCode(colorValue);
        result = 31 * result + Long.hashCode(fontSize);
        result = 31 * result + Long.hashCode(decorationFlags);
        result = 31 * result + Long.hashCode(letterSpacing);
        result = 31 * result + Long.hashCode(lineHeight);
        float[] shadow = shadowValues;
        // A null shadow array contributes 0; otherwise the hash comes from the array's float
        // contents.
        result = 31 * result + (shadow != null ? Arrays.hashCode(shadow) : 0);
        result = 31 * result + fontFamily.hashCode();
        return result;
    }
}
