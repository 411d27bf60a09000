/*
 * Holds a matched word with its romanization, two counts, typed input and mark, and ranks such
 * matches. The constructor caches the input's length as inputCount, which compareTo uses as its
 * first key. equals and hashCode look only at word and romanization, so a hash set keeps one match
 * per word and romanization even when their counts differ.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sorted by longer input first, then higher frequency, then larger latest. Entries that are equal
 * by word and romanization can still compare non-zero.
 */
public final class MemoryMatch implements Comparable {
    public final String word;
    public final String romanization;
    public final long frequency;
    public final long latest;
    public final String input;
    /**
     * Set to input.length() at construction. Because every field is final, it always agrees with
     * input.
     */
    public final int inputCount;
    public final String mark;

    public MemoryMatch(String word, String romanization, long frequency, long latest, String input, String mark) {
        // input must be non-null. Its length is cached as inputCount.
        int length = input.length();
        this.word = word;
        this.romanization = romanization;
        this.frequency = frequency;
        this.latest = latest;
        this.input = input;
        this.inputCount = length;
        this.mark = mark;
    }

    @Override
    public final int compareTo(Object object0) {
        // Any argument that is not a MemoryMatch makes this cast throw ClassCastException.
        MemoryMatch other = (MemoryMatch) object0;
        // The comparison is negated to give descending order, so an inputCount of 5 sorts before
        // 3.
        Integer byInputCount = -Intrinsics.compare(this.inputCount, other.inputCount);
        // A tie on this key falls through to the next key.
        if (byInputCount.intValue() == 0) {
            byInputCount = null;
        }
        if (byInputCount != null) {
            return byInputCount;
        }
        // Negating is sound because Intrinsics.compare yields only -1, 0 or 1. Example: with equal
        // inputCount 4, frequencies 9 and 2 give -1 here, so the match with frequency 9 sorts
        // first.
        Integer byFrequency = -Intrinsics.compare(this.frequency, other.frequency);
        if (byFrequency.intValue() == 0) {
            byFrequency = null;
        }
        if (byFrequency != null) {
            return byFrequency;
        }
        // Returns 0 only when inputCount, frequency and latest all match.
        return -Intrinsics.compare(this.latest, other.latest);
    }

    @Override
    public final boolean equals(Object object0) {
        // Only word and romanization decide equality. Both must be non-null on this instance.
        return this == object0 ? true : object0 instanceof MemoryMatch && this.word.equals(((MemoryMatch) object0).word) && this.romanization.equals(((MemoryMatch) object0).romanization);
    }

    @Override
    public final int hashCode() {
        // The hash is word * 31 + romanization, using the same two fields as equals.
        return this.romanization.hashCode() + this.word.hashCode() * 0x1F;
    }

    @Override
    public final String toString() {
        // Lists every field in declaration order, including the cached inputCount.
        StringBuilder builder = new StringBuilder("MemoryMatch(word=");
        builder.append(this.word);
        builder.append(", romanization=");
        builder.append(this.romanization);
        builder.append(", frequency=");
        builder.append(this.frequency);
        builder.append(", latest=");
        builder.append(this.latest);
        builder.append(", input=");
        builder.append(this.input);
        builder.append(", inputCount=");
        builder.append(this.inputCount);
        builder.append(", mark=");
        builder.append(this.mark);
        builder.append(")");
        return builder.toString();
    }
}
