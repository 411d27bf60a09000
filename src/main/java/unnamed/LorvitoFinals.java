package unnamed;

import org.lorvito.lorvito.R;

public final class LorvitoFinals extends NamedEntry {
    public static final LorvitoFinals FINALS = new LorvitoFinals("finals", R.string.lorvito_screen_title_finals);

    public LorvitoFinals(String id, int title) {
        super(id, title);
    }

    /**
     * Any LorvitoFinals instance is equal to any other, so a new instance compares equal to
     * FINALS.
     */
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof LorvitoFinals);
    }

    public int hashCode() {
        // A fixed hash keeps hashCode consistent with equals, which treats all instances as one
        // value.
        return 2055661941;
    }

    public String toString() {
        return "LorvitoFinals";
    }
}
