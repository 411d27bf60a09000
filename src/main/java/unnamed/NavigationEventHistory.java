/*
 * Navigation history split into back entries, an optional current entry and forward entries. Its
 * equality, hash and text are defined over the merged list plus currentIndex. The merged list is
 * built on first request and cached in cachedMerged.
 */
package unnamed;

import java.util.List;

public final class NavigationEventHistory {
    public MergedHistoryList cachedMerged;
    public final y90 currentEntry;
    public final List backEntries;
    public final List forwardEntries;
    public final int currentIndex;

    public NavigationEventHistory(y90 navBackStackEntry, List backEntries, List forwardEntries, int i) {
        this.currentEntry = navBackStackEntry;
        this.backEntries = backEntries;
        this.forwardEntries = forwardEntries;
        this.currentIndex = i;
    }

    public NavigationEventHistory() {
        // Default history: no current entry, s40.e for both lists and index -1.
        this(null, s40.e, s40.e, -1);
    }

    public final List mergedHistory() {
        MergedHistoryList cached = this.cachedMerged;
        // Built in the order back, current, forward, skipping a null current. For example, back
        // [A], current B and forward [C] give [A, B, C].
        if (cached == null) {
            MergedHistoryList merged = new MergedHistoryList(10);
            merged.addAll(backEntries);
            y90 current = currentEntry;
            if (current != null) {
                merged.add(current);
            }
            merged.addAll(forwardEntries);
            cached = unnamed.DelayHelper.seal(merged);
            cachedMerged = cached;
        }
        return cached;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        NavigationEventHistory another;
        if (other instanceof NavigationEventHistory) {
            another = (NavigationEventHistory) other;
        } else {
            another = null;
        }
        // Only the index and the merged list count. Back [A] with current B therefore equals
        // current A with forward [B] when both have the same currentIndex.
        if (another != null && this.currentIndex == another.currentIndex && mergedHistory().equals(another.mergedHistory())) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return mergedHistory().hashCode() + (currentIndex * 31);
    }

    @Override
    public final String toString() {
        return "NavigationEventHistory(currentIndex=" + currentIndex + ", mergedHistory=" + mergedHistory() + ")";
    }
}
