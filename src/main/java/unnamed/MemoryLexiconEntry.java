/*
 * Mutable lexicon record: a word, its romanization, usage counters and several encoded key values.
 * Identity is only word plus romanization, so entries that differ in frequency, latest or any key
 * field count as the same entry in hash sets and maps.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class MemoryLexiconEntry {
    public String word;
    public String romanization;
    public long frequency;
    public long latest;
    public int charCount;
    public int letterCount;
    public long complexity;
    public long anchors;
    public long spell;
    public long nineKeyAnchors;
    public long nineKeySpell;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MemoryLexiconEntry)) {
            return false;
        } else if (!Intrinsics.areEqual(this.word, ((MemoryLexiconEntry)other).word)) {
            return false;
        } else if (!Intrinsics.areEqual(this.romanization, ((MemoryLexiconEntry)other).romanization)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Word hash times 31 plus romanization hash. Both must be non-null here or this throws,
        // whereas equals goes through areEqual, which accepts nulls.
        return this.romanization.hashCode() + this.word.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "MemoryLexicon(word=" + this.word + ", romanization=" + this.romanization + ", frequency=" + this.frequency + ", latest=" + this.latest + ", charCount=" + this.charCount + ", letterCount=" + this.letterCount + ", complexity=" + this.complexity + ", anchors=" + this.anchors + ", spell=" + this.spell + ", nineKeyAnchors=" + this.nineKeyAnchors + ", nineKeySpell=" + this.nineKeySpell + ")";
    }
}
