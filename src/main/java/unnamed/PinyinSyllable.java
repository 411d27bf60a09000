/*
 * A syllable identified only by its long code: equality and hashing use code alone, and the
 * natural order puts higher codes first.
 */
package unnamed;

import java.util.ArrayList;

public final class PinyinSyllable implements Comparable {
    public long code;
    public String text;
    public ArrayList alternatives;

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        PinyinSyllable pinyinSyllable = (PinyinSyllable) obj;
        pinyinSyllable.getClass();
        // The operands are swapped, so sorting gives descending codes; for example, codes 5 and 9
        // sort as 9, 5. The getClass call above makes a null argument throw first.
        return Long.compare(pinyinSyllable.code, this.code);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PinyinSyllable)) {
            return false;
        }
        return this.code == ((PinyinSyllable) obj).code;
    }

    public final int hashCode() {
        return Long.hashCode(this.code);
    }

    public final String toString() {
        return "PinyinSyllable(code=" + this.code + ", text=" + this.text + ")";
    }
}
