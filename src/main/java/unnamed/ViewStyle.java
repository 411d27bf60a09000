/*
 * Holds a view's visibility, alpha and five style parts, with equals comparing every field and a
 * matching hashCode. hashCode calls hashCode on all five object fields and equals calls equals on
 * background, border, shadow and highlight, so both expect those fields non-null.
 */
package unnamed;

public final class ViewStyle {
   public boolean visible;
   public float alpha;
   public Tint tint;
   public BackgroundStyle background;
   public BorderStyle border;
   public ShadowStyle shadow;
   public HighlightStyle highlight;

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ViewStyle)) {
         return false;
      } else {
         ViewStyle style = (ViewStyle) other;
         if (this.visible != style.visible) {
            return false;
         } else if (!FloatValues.areEqual(this.alpha, style.alpha)) {
            return false;
         } else if (!TintValues.areEqual(this.tint, style.tint)) {
            return false;
         } else if (!this.background.equals(style.background)) {
            return false;
         } else if (!this.border.equals(style.border)) {
            return false;
         } else if (!this.shadow.equals(style.shadow)) {
            return false;
         } else {
            return this.highlight.equals(style.highlight);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Each step adds the next field's hash to the running result and multiplies by 31.
      // HashHelpers.combine folds in alpha, and highlight is added last without a further
      // multiplication.
      int result = Boolean.hashCode(this.visible) * 31;
      result = HashHelpers.combine(this.alpha, result, 31);
      result = (this.tint.hashCode() + result) * 31;
      result = (this.background.hashCode() + result) * 31;
      result = (this.border.hashCode() + result) * 31;
      result = (this.shadow.hashCode() + result) * 31;
      return this.highlight.hashCode() + result;
   }
}
