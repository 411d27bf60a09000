/*
 * Lets Java code call the Spacer composable directly, passing the caller's own composer and
 * modifier.
 */
package unnamed;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** The Spacer that KeyboardSettingsItem puts between a card's title and its options. */
public final class LayoutSpacers {
    /**
     * Must be called during composition, with the composer of the enclosing composable.
     */
    public static void divider(Composer composer, Modifier modifier) {
        SpacerKt.Spacer(modifier, composer, 0);
    }

    private LayoutSpacers() {
    }
}
