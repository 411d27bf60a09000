/*
 * Stores int keys with object values in an open-addressing hash table, where metadata packs one
 * tag byte per slot, eight to a long, and keys and values hold the entry at the same slot index. A
 * byte below 128 marks a used slot and stores seven bits of the key's hash, so lookups compare tag
 * bytes in bulk before touching keys. containsKey and get share one probe sequence, and equals
 * relies on both. equals, hashCode and toString scan the metadata word by word and visit each used
 * slot.
 */
package unnamed;

public abstract class IntObjectMap {

    public int[] keys;

    public Object[] values;

    /**
     * Holds one byte per slot; a lookup also reads the word after the one its group starts in, and
     * the scans stop at length - 2.
     */
    public long[] metadata;

    /**
     * Used as a bit mask on slot indices, with every probe position ANDed with it.
     */
    public int capacity;

    /**
     * Holds the entry count; equals compares it first, and toString uses it to decide where commas
     * go.
     */
    public int size;

    public final boolean containsKey(int key) {
        // Open addressing: probe the metadata eight slots at a time.
        int hash = Integer.hashCode(key) * -862048943;
        // Mixes the multiplied hash; its low 7 bits become the tag compared against metadata
        // bytes, and the bits above them pick the first probe position.
        int mixed = hash ^ (hash << 16);
        int lowBits = mixed & 127;
        int mask = this.capacity;
        int probeOffset = (mixed >>> 7) & mask;
        int probeIndex = 0;
        while (true) {
            long[] metadata = this.metadata;
            int wordIndex = probeOffset >> 3;
            int shift = (probeOffset & 7) << 3;
            // Loads eight tag bytes starting at probeOffset, joining two words when the offset is
            // not a multiple of 8. The trailing AND is all zeros when shift is 0, because a Java
            // shift by 64 leaves the next word unchanged, and that word would otherwise be ORed
            // in.
            long group = (metadata[wordIndex] >>> shift) | ((metadata[wordIndex + 1] << (64 - shift)) & (-((long) shift) >> 63));
            // Multiplying by the constant with a 1 in every byte copies the tag into all eight
            // bytes, so the XOR leaves a zero byte wherever a slot's tag equals it.
            long matched = (((long) lowBits) * 72340172838076673L) ^ group;
            // This zero-byte test sets the high bit of each zero byte in matched; a byte just
            // above a real zero can also be flagged, and the key comparison below filters that
            // out.
            long candidates = (matched - 72340172838076673L) & ~matched & -9187201950435737472L;
            while (true) {
                int slot;
                if (candidates != 0L) {
                    // The lowest flagged byte gives the slot; a mismatched key clears that bit so
                    // the next candidate is tried.
                    slot = ((Long.numberOfTrailingZeros(candidates) >> 3) + probeOffset) & mask;
                    if (this.keys[slot] != key) {
                        candidates &= candidates - 1L;
                        continue;
                    }
                } else {
                    // With no match in this group, a byte with its high bit set and bit 1 clear
                    // ends the search as absent. Otherwise the step grows by 8 each round, so the
                    // offset moves by 8, 16, 24 and so on, masked by capacity.
                    if ((group & ((~group) << 6) & -9187201950435737472L) == 0L) {
                        probeIndex += 8;
                        probeOffset = (probeOffset + probeIndex) & mask;
                        break;
                    }
                    slot = -1;
                }
                return slot >= 0;
            }
        }
    }

    /**
     * Uses the same probe as containsKey and returns null both for an absent key and for a key
     * stored with a null value.
     */
    public final Object get(int key) {
        // Open addressing: probe the metadata eight slots at a time.
        int hash = Integer.hashCode(key) * -862048943;
        int mixed = hash ^ (hash << 16);
        int lowBits = mixed & 127;
        int mask = this.capacity;
        int probeOffset = (mixed >>> 7) & mask;
        int probeIndex = 0;
        while (true) {
            long[] metadata = this.metadata;
            int wordIndex = probeOffset >> 3;
            int shift = (probeOffset & 7) << 3;
            long group = (metadata[wordIndex] >>> shift) | ((metadata[wordIndex + 1] << (64 - shift)) & (-((long) shift) >> 63));
            long matched = (((long) lowBits) * 72340172838076673L) ^ group;
            long candidates = (matched - 72340172838076673L) & ~matched & -9187201950435737472L;
            while (true) {
                int slot;
                if (candidates != 0L) {
                    slot = ((Long.numberOfTrailingZeros(candidates) >> 3) + probeOffset) & mask;
                    if (this.keys[slot] != key) {
                        candidates &= candidates - 1L;
                        continue;
                    }
                } else {
                    if ((group & ((~group) << 6) & -9187201950435737472L) == 0L) {
                        probeIndex += 8;
                        probeOffset = (probeOffset + probeIndex) & mask;
                        break;
                    }
                    slot = -1;
                }
                if (slot >= 0) {
                    return this.values[slot];
                }
                return null;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IntObjectMap)) {
            return false;
        }
        IntObjectMap other = (IntObjectMap) obj;
        if (other.size != this.size) {
            return false;
        }
        int[] keys = this.keys;
        Object[] values = this.values;
        long[] metadata = this.metadata;
        // lastIndex is the second-to-last word; with metadata of length 1 or less, no slot is
        // scanned and any two maps of equal size compare equal.
        int lastIndex = metadata.length - 2;
        if (lastIndex >= 0) {
            int next = 0;
            while (true) {
                int groupIndex = next;
                long group = metadata[groupIndex];
                // Skips a word when every byte has its high bit set and bit 0 clear; such bytes
                // are all at least 128, so none of them marks a used slot.
                if ((-9187201950435737472L & ((~group << 7) & group)) != -9187201950435737472L) {
                    // Scans 8 bytes per word but only 7 on the last one, since ~(groupIndex -
                    // lastIndex) >>> 31 is 1 only when groupIndex equals lastIndex. With metadata
                    // of length 3, word 0 gives slots 0 to 7 and word 1 gives slots 8 to 14.
                    int slotCount = 8 - ((~(groupIndex - lastIndex)) >>> 31);
                    for (int offset = 0; offset < slotCount; offset++) {
                        if ((255 & group) < 128) {
                            int slot = (groupIndex << 3) + offset;
                            int key = keys[slot];
                            Object value = values[slot];
                            // A null value matches only a key the other map holds with null,
                            // because get alone also returns null for an absent key.
                            if (value == null) {
                                if (other.get(key) != null || !other.containsKey(key)) {
                                    return false;
                                }
                            } else if (!value.equals(other.get(key))) {
                                return false;
                            }
                        }
                        group >>= 8;
                    }
                    // A short count means the last word has just been scanned.
                    if (slotCount != 8) {
                        break;
                    }
                }
                if (groupIndex == lastIndex) {
                    break;
                }
                next = groupIndex + 1;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int[] keys = this.keys;
        Object[] values = this.values;
        long[] metadata = this.metadata;
        int lastIndex = metadata.length - 2;
        int hash = 0;
        if (lastIndex >= 0) {
            int next = 0;
            while (true) {
                int groupIndex = next;
                long group = metadata[groupIndex];
                int total = hash;
                if ((-9187201950435737472L & ((~group << 7) & group)) != -9187201950435737472L) {
                    int slotCount = 8 - ((~(groupIndex - lastIndex)) >>> 31);
                    for (int offset = 0; offset < slotCount; offset++) {
                        if ((255 & group) < 128) {
                            int slot = (groupIndex << 3) + offset;
                            // Adds each entry's key hash XOR value hash; because addition ignores
                            // order, equal maps with different slot layouts hash alike.
                            total += Integer.hashCode(keys[slot]) ^ (values[slot] != null ? values[slot].hashCode() : 0);
                        }
                        group >>= 8;
                    }
                    if (slotCount != 8) {
                        return total;
                    }
                }
                hash = total;
                if (groupIndex == lastIndex) {
                    return hash;
                }
                next = groupIndex + 1;
            }
        }
        // Returns 0 when metadata is shorter than two words.
        return 0;
    }

    @Override
    public final String toString() {
        int count = this.size;
        if (count == 0) {
            return "{}";
        }
        final StringBuilder sb = new StringBuilder("{");
        int[] keys = this.keys;
        Object[] values = this.values;
        long[] metadata = this.metadata;
        int lastIndex = metadata.length - 2;
        int appended = 0;
        if (lastIndex >= 0) {
            int next = 0;
            while (true) {
                int groupIndex = next;
                long group = metadata[groupIndex];
                if ((-9187201950435737472L & ((~group << 7) & group)) != -9187201950435737472L) {
                    int slotCount = 8 - ((~(groupIndex - lastIndex)) >>> 31);
                    for (int offset = 0; offset < slotCount; offset++) {
                        if ((255 & group) < 128) {
                            int slot = (groupIndex << 3) + offset;
                            int key = keys[slot];
                            Object value = values[slot];
                            sb.append(key);
                            sb.append("=");
                            // A map that holds itself prints (this) instead of recursing into its
                            // own toString.
                            sb.append(value == this ? "(this)" : value);
                            appended++;
                            // Separators go only between entries, judged against size: two entries
                            // print as {1=a, 2=b}.
                            if (appended < count) {
                                sb.append(", ");
                            }
                        }
                        group >>= 8;
                    }
                    if (slotCount != 8) {
                        break;
                    }
                }
                if (groupIndex == lastIndex) {
                    break;
                }
                next = groupIndex + 1;
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
