/*
 * Holds entries in an identity set. removeMarked walks a copy of that set, marks each entry, and
 * releases the block of the entry that the live set holds under the same key. Copying first means
 * the walk does not run over the live set while blocks are released.
 */
package unnamed;

public final class MarkedEntryCleaner extends EntryCleaner {
    public final IdentitySet entries;

    public MarkedEntryCleaner() {
        long[] emptyMetadata = EmptySets.EMPTY_METADATA;
        this.entries = new IdentitySet();
    }

    @Override
    public final void removeMarked() {
        final IdentitySet source = this.entries;
        IdentitySet snapshot;
        if (source.isEmpty()) {
            snapshot = EmptySets.EMPTY_SET;
        } else {
            snapshot = new IdentitySet(source.capacity);
            snapshot.copyFrom(source);
        }

        final Object[] keys = snapshot.values;
        final long[] metadata = snapshot.metadata;
        // Index of the last metadata group to scan; a negative value means there are no groups, so
        // nothing is done.
        final int lastAlive = metadata.length - 2;
        if (lastAlive < 0) return;

        // scan metadata groups of 8 slots; a byte below 0x80 marks a full slot
        for (int group = 0; ; group++) {
            long empty = metadata[group];
            // Skips a group when every byte has its top bit set and bit 6 clear, because no slot
            // in such a group is full.
            if ((~empty << 7 & empty & 0x8080808080808080L) != -9187201950435737472L) {
                // The shift gives 1 only when group >= lastAlive, so the last group scans 7 slots
                // and earlier groups scan 8, e.g. with lastAlive 2, groups 0 and 1 scan 8 and
                // group 2 scans 7.
                final int slotsInGroup = 8 - (~(group - lastAlive) >>> 31);
                int occupied = 0;
                long shifted = empty;
                for (; occupied < slotsInGroup; occupied++) {
                    if ((shifted & 255) < 128) {
                        MarkedEntry entry = (MarkedEntry) keys[(group << 3) + occupied];
                        entry.marked = true;

                        MarkedEntry live = (MarkedEntry) source.get(entry.key);
                        if (live != null) {
                            // The release goes to the live set's entry for the key, found by
                            // lookup, not to the copied entry just marked.
                            live.block.release();
                        }
                    }
                    shifted >>= 8;
                }
                // Only the last group has fewer than 8 slots, so this break ends the scan after
                // it.
                if (slotsInGroup != 8) break;
            }
            if (group == lastAlive) break;
        }
    }
}
