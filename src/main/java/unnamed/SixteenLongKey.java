/*
 * Holds sixteen long fields, with equality and hash both covering every field.
 */
package unnamed;

public final class SixteenLongKey {

    /**
     * The fields are public and mutable. Changing one after the key is stored in a hash-based
     * collection changes its hashCode and can leave the key impossible to find.
     */
    public long val1;
    public long val2;
    public long val3;
    public long val4;
    public long val5;
    public long val6;
    public long val7;
    public long val8;
    public long val9;
    public long val10;
    public long val11;
    public long val12;
    public long val13;
    public long val14;
    public long val15;
    public long val16;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        SixteenLongKey thatKey = other instanceof SixteenLongKey ? (SixteenLongKey) other : null;
        // Compares field by field with LongEquality.equal and stops at the first mismatch;
        // anything that is not a SixteenLongKey, including null, is unequal.
        if (thatKey != null && unnamed.LongEquality.equal(val1, thatKey.val1) && unnamed.LongEquality.equal(val2, thatKey.val2) && unnamed.LongEquality.equal(val3, thatKey.val3) && unnamed.LongEquality.equal(val4, thatKey.val4) && unnamed.LongEquality.equal(val5, thatKey.val5) && unnamed.LongEquality.equal(val6, thatKey.val6) && unnamed.LongEquality.equal(val7, thatKey.val7) && unnamed.LongEquality.equal(val8, thatKey.val8) && unnamed.LongEquality.equal(val9, thatKey.val9) && unnamed.LongEquality.equal(val10, thatKey.val10) && unnamed.LongEquality.equal(val11, thatKey.val11) && unnamed.LongEquality.equal(val12, thatKey.val12) && unnamed.LongEquality.equal(val13, thatKey.val13) && unnamed.LongEquality.equal(val14, thatKey.val14) && unnamed.LongEquality.equal(val15, thatKey.val15) && unnamed.LongEquality.equal(val16, thatKey.val16)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds from the inside out. The hash of val1 times 31 seeds ArcHelper.combine with val2,
        // and each result is combined with the next field up to val15, every call passing 31 as
        // its last argument. The hash of val16 is added last, outside the chain.
        return Long.hashCode(val16) + unnamed.ArcHelper.combine(val15, unnamed.ArcHelper.combine(val14, unnamed.ArcHelper.combine(val13, unnamed.ArcHelper.combine(val12, unnamed.ArcHelper.combine(val11, unnamed.ArcHelper.combine(val10, unnamed.ArcHelper.combine(val9, unnamed.ArcHelper.combine(val8, unnamed.ArcHelper.combine(val7, unnamed.ArcHelper.combine(val6, unnamed.ArcHelper.combine(val5, unnamed.ArcHelper.combine(val4, unnamed.ArcHelper.combine(val3, unnamed.ArcHelper.combine(val2, Long.hashCode(val1) * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31);
    }
}
