/*
 * Defines the single CANTONESE screen entry with its name, icon and title string. Any Cantonese
 * instance equals any other, and the hash and text are constants, so all instances act as the same
 * key.
 */
package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;

import org.lorvito.lorvito.R;

public final class Cantonese extends NamedEntry {
    public static final Cantonese CANTONESE;

    static {
        CANTONESE = new Cantonese("cantonese", ScreenIcons.cantonese(), R.string.screen_title_cantonese);
    }

    @Override
    public final boolean equals(Object object0) {
        return this == object0 || object0 instanceof Cantonese;
    }

    @Override
    public final int hashCode() {
        return 716129052;
    }

    @Override
    public final String toString() {
        return "Cantonese";
    }

    public Cantonese(String name, ImageVector icon, int titleRes) {
        super(name, icon, titleRes);
    }
}
