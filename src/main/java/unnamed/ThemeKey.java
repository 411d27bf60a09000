/*
 * Key pairing Resources with a Theme. Two keys are equal when both are exactly this class, their
 * resources are equal, and their themes are equal or both null. resources must be non-null for
 * equals, and the hash combines both fields.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

public final class ThemeKey {
    public Resources resources;
    public Resources.Theme theme;

    @Override
    public final boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(obj != null && ThemeKey.class == obj.getClass()) {
            return this.resources.equals(((ThemeKey)obj).resources) && Objects.equals(this.theme, ((ThemeKey)obj).theme);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.resources, this.theme);
    }
}
