/*
 * Reads and writes a Parcel as a run of sections, each headed by a size int and a key int. When
 * writing, beginSection writes a zero size placeholder and the key; the next beginSection patches
 * the previous section's size from its recorded start. When reading, seekToKey jumps from header
 * to header by size until it finds the key or passes it. createNested makes a cursor over an inner
 * range with a deeper prefix.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelSectionCursor extends SectionCursorBase {
    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    public final String prefix;

    public int readPosition;

    /**
     * Start offsets of the sections written so far, keyed by section index, used to patch sizes.
     */
    public final SparseIntArray sectionStarts = new SparseIntArray();

    /**
     * -1 means no section has been begun or read yet.
     */
    public int currentSection = -1;
    public int currentKey = -1;

    public ParcelSectionCursor(Parcel parcel, int startPosition, int endPosition, String prefix,
                        SectionTracker first, SectionTracker second, SectionTracker third) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.readPosition = startPosition;
        this.prefix = prefix;
    }

    @Override
    public final ParcelSectionCursor createNested() {
        // If nothing has been read yet, the nested cursor runs to this cursor's end; otherwise it
        // ends where the next unread section starts.
        int nestedEnd = (readPosition == startPosition) ? endPosition : readPosition;
        return new ParcelSectionCursor(parcel, parcel.dataPosition(), nestedEnd,
                prefix + "  ", first, second, third);
    }

    @Override
    public final boolean seekToKey(int targetKey) {
        while (readPosition < endPosition) {
            // Checked first, so a key that has already been reached is found again without moving.
            if (currentKey == targetKey) return true;

            // sections are written in ascending key order (compared as strings)
            if (String.valueOf(currentKey).compareTo(String.valueOf(targetKey)) >= 1) {
                return false;
            }

            parcel.setDataPosition(readPosition);
            int sectionSize = parcel.readInt();
            currentKey = parcel.readInt();
            // readPosition moves to the next header, while the parcel position stays just after
            // this header's key, where the section body begins.
            readPosition += sectionSize;
        }
        // After the range is used up, success depends only on the last header read having the key.
        return currentKey == targetKey;
    }

    @Override
    public final void beginSection(int sectionIndex) {
        if (currentSection >= 0) {
            int sectionStart = sectionStarts.get(currentSection);
            int currentPos = parcel.dataPosition();
            parcel.setDataPosition(sectionStart);
            // The size counts from the size field to the current write position, both header ints
            // included, e.g. start 100 and position 132 writes 32.
            parcel.writeInt(currentPos - sectionStart);
            parcel.setDataPosition(currentPos);
        }

        currentSection = sectionIndex;
        sectionStarts.put(sectionIndex, parcel.dataPosition());
        parcel.writeInt(0); // placeholder to patch later
        parcel.writeInt(sectionIndex);
    }

    /**
     * Cursor over the whole parcel from its current position to its data size, with an empty
     * prefix and fresh trackers.
     */
    public ParcelSectionCursor(Parcel data) {
        this(data, data.dataPosition(), data.dataSize(), "",
                new SectionTracker(), new SectionTracker(), new SectionTracker());
    }
}
