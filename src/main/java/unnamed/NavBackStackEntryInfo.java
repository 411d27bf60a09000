/*
 * Value wrapper whose equality, hash and string form come only from its visibleEntry field, which
 * may be null.
 */
package unnamed;

public final class NavBackStackEntryInfo extends y90 {
    public final y31 visibleEntry;

    public NavBackStackEntryInfo(y31 visibleEntry) {
        this.visibleEntry = visibleEntry;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        NavBackStackEntryInfo that = other instanceof NavBackStackEntryInfo ? (NavBackStackEntryInfo) other : null;
        // Any other type compares unequal; the entries themselves are compared with Flags.equal.
        return that != null && Flags.equal(this.visibleEntry, that.visibleEntry);
    }

    @Override
    public final int hashCode() {
        y31 navEntry = visibleEntry;
        // A null entry hashes to 0.
        return navEntry == null ? 0 : navEntry.hashCode();
    }

    @Override
    public final String toString() {
        return "NavBackStackEntryInfo(visibleEntry=" + visibleEntry + ")";
    }
}
