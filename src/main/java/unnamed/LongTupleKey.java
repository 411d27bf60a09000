/*
 * Key of ten long fields, all zero at construction. equals compares the fields pairwise and
 * hashCode folds all ten into one int.
 */
package unnamed;

public final class LongTupleKey {
    public long sliceOne = 0L;
    public long sliceTwo = 0L;
    public long sliceThree = 0L;
    public long sliceFour = 0L;
    public long sliceFive = 0L;
    public long sliceSix = 0L;
    public long sliceSeven = 0L;
    public long sliceEight = 0L;
    public long sliceNine = 0L;
    public long sliceTen = 0L;

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            // A null or a different type is unequal. Otherwise tc2.a must accept all ten pairs,
            // and evaluation stops at the first pair it rejects.
            if (other != null && other instanceof LongTupleKey) {
                return tc2.a(this.sliceOne, ((LongTupleKey)other).sliceOne)
                        && tc2.a(this.sliceTwo, ((LongTupleKey)other).sliceTwo)
                        && tc2.a(this.sliceThree, ((LongTupleKey)other).sliceThree)
                        && tc2.a(this.sliceFour, ((LongTupleKey)other).sliceFour)
                        && tc2.a(this.sliceFive, ((LongTupleKey)other).sliceFive)
                        && tc2.a(this.sliceSix, ((LongTupleKey)other).sliceSix)
                        && tc2.a(this.sliceSeven, ((LongTupleKey)other).sliceSeven)
                        && tc2.a(this.sliceEight, ((LongTupleKey)other).sliceEight)
                        && tc2.a(this.sliceNine, ((LongTupleKey)other).sliceNine)
                        && tc2.a(this.sliceTen, ((LongTupleKey)other).sliceTen);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Starts from the first field's hash times 31, for example Long.hashCode(1L) is 1, so 31.
        // Each of fields two to nine then goes to a5.e along with the running hash and 31. The
        // tenth field's hash is added without a further multiply. A field added to equals needs
        // adding here too, so that equal keys keep equal hashes.
        int hash = Long.hashCode(this.sliceOne) * 31;
        hash = a5.e(this.sliceTwo, hash, 31);
        hash = a5.e(this.sliceThree, hash, 31);
        hash = a5.e(this.sliceFour, hash, 31);
        hash = a5.e(this.sliceFive, hash, 31);
        hash = a5.e(this.sliceSix, hash, 31);
        hash = a5.e(this.sliceSeven, hash, 31);
        hash = a5.e(this.sliceEight, hash, 31);
        hash = a5.e(this.sliceNine, hash, 31);
        return Long.hashCode(this.sliceTen) + hash;
    }
}
