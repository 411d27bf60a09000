/*
 * Snapshot record that caches a derived value together with the states read to produce it and a
 * hash of their records, so the value can be reused while those states are unchanged. isValid
 * first checks, under the shared registry lock, whether the record was already validated for the
 * current snapshot id and write count. Only if not does it recompute the dependency hash and
 * compare it with storedHash, and on a match it records the new snapshot id and write count.
 * computeHash walks the dependency table between start and done notifications to the registered
 * observers.
 */
package unnamed;

public final class DerivedStateRecord extends SnapshotRecord {
    /**
     * Maps each state read to an int; only entries whose value is 1 contribute to the hash.
     */
    public ObjectIntTable dependencies;
    /**
     * Sentinel for "no value computed"; a record holding it is never valid.
     */
    public static final Object UNSET= new Object();
    /**
     * Snapshot id and write count at the last successful validation; both are read and written
     * under Registry.lock.
     */
    public long validSnapshotId;
    public int validWriteCount;
    /**
     * Hash from computeHash that belongs to the stored result.
     */
    public int storedHash;
    public Object result= UNSET;

    public DerivedStateRecord(long s){
        super(s);
        dependencies=ObjectIntTables.EMPTY;
    }

    @Override
    public void assign(SnapshotRecord v){
        DerivedStateRecord v2=(DerivedStateRecord)v;
        this.dependencies=v2.dependencies;
        this.result=v2.result;
        this.storedHash=v2.storedHash;
    }

    public boolean isValid(DerivedValueState d, SnapshotView s){
        boolean checkDependencies;
        Object z=Registry.lock;
        synchronized (z){
            checkDependencies=(validSnapshotId!=s.snapshotId()||validWriteCount!=s.writeCount());
        }
        // A record with no result is invalid. Otherwise a stale stamp forces a rehash, and a
        // mismatch makes it invalid. When the snapshot id and write count both match, the record
        // is valid without any hashing.
        boolean p=!(result==UNSET||(checkDependencies&&storedHash!=computeHash(d,s)));
        // The stamp is updated only on success, so a failed check is repeated on the next call.
        if(p&&checkDependencies){
            synchronized (z){
                validSnapshotId=s.snapshotId();
                validWriteCount=s.writeCount();
            }
        }
        return p;
    }

    public int computeHash(DerivedValueState derived, SnapshotView snapshot) {
        ObjectIntTable s;
        synchronized (Registry.lock){
            s=dependencies;
        }
        // Starts at 7; an empty dependency table yields 7 without notifying any observer.
        int h=7;
        if(s.size!=0){
            // Observers receive start before the walk and done in the finally block, even if
            // reading a state throws.
            ObserverVector b=DerivedStateObservers.get();
            Object[] m=b.content;
            int n=b.size;
            for (int o=0;o<n;o++) {
                ((DerivedStateObserver)m[o]).start();
            }
            try {
                Object[] p=s.keys;
                int[] q=s.values;
                long[] r=s.metadata;
                // metadata holds eight one-byte slot markers per long; s2 is the index of the last
                // word scanned, and a negative value means there is nothing to scan.
                int s2=r.length-2;
                if(s2>=0){
                    int i=0;
                    // each metadata byte below 0x80 marks an occupied slot
                    while (true) {
                        long v=r[i];
                        // A word is scanned only when not all eight of its slots are empty or
                        // deleted.
                        if ((((~v) << 7) & v & (-9187201950435737472L)) != -9187201950435737472L) {
                            // t2 is 8 for every word before s2 and 7 for the word at s2.
                            int t2 = 8 - (~(i - s2) >>> 31);
                            for (int i2 = 0; i2 < t2; i2++) {
                                long t = 255L;
                                if ((v & t) < 128L) {
                                    // The slot index is the word index times 8 plus the byte
                                    // position, so word 2, byte 3 is slot 19.
                                    int u = (i << 3) + i2;
                                    Object w = p[u];
                                    int x=q[u];
                                    TrackedState y=(TrackedState)w;
                                    // Dependencies recorded with any value other than 1 are
                                    // ignored.
                                    if (x==1){
                                        SnapshotRecord b2;
                                        // For a nested derived state, the identity hash of each of
                                        // its own dependencies is folded in before its current
                                        // record.
                                        if(y instanceof DerivedValueState){
                                            DerivedValueState c2=(DerivedValueState)y;
                                            SnapshotRecord f=Registry.readable(c2.first,snapshot);
                                            DerivedStateRecord record=c2.currentRecord((DerivedStateRecord)f,snapshot,false,c2.policy);
                                            b2=record;
                                            ObjectIntTable o2=record.dependencies;
                                            Object[] temp=o2.keys;
                                            long[] u2=o2.metadata;
                                            int v2=u2.length-2;
                                            if(v2>=0) {
                                                int j=0;
                                                while (true) {
                                                    long w2=u2[j];
                                                    if ((((~w2) << 7) & w2 & (-9187201950435737472L)) != -9187201950435737472L) {
                                                        int u3 = 8 - (~(j - v2) >>> 31);
                                                        for (int x2 = 0; x2 < u3; x2++) {
                                                            long u4 = 255L;
                                                            if ((w2 & u4) < 128L) {
                                                                int y2 = (j << 3) + x2;
                                                                Object s4 = temp[y2];
                                                                TrackedState t4 = (TrackedState) s4;
                                                                // Together with the next line, this computes h * 31
                                                                // plus the nested dependency's identity hash.
                                                                h=times31(h);
                                                                int u5=System.identityHashCode(t4);
                                                                h=h+u5;
                                                            }
                                                            w2 >>= 8;
                                                        }
                                                        if (u3 != 8) {
                                                            break;
                                                        }
                                                    }
                                                    if(j == v2){
                                                        break;
                                                    }
                                                    j++;
                                                }
                                            }
                                        }
                                        else {
                                            b2=Registry.readable(y.firstStateRecord(),snapshot);
                                        }
                                        // Each counted dependency adds its record's identity and
                                        // snapshot id, so a different record or snapshot id
                                        // changes the hash.
                                        h=combine(h,System.identityHashCode(b2));
                                        h=combine(h,Long.hashCode(b2.snapshotId));
                                    }
                                }
                                v >>= 8;
                            }
                            // A word with fewer than 8 slots is the last one, so the scan stops
                            // there.
                            if (t2 != 8) {
                                break;
                            }
                        }
                        if(i==s2){
                            break;
                        }
                        i++;
                    }
                }
            }finally {
                Object[] h2=b.content;
                int i3=b.size;
                for (int j3=0;j3<i3;j3++){
                    ((DerivedStateObserver)h2[j3]).done();
                }
            }
        }
        return h;
    }

    private int combine(int i, int v){
        // Overflow wraps around in int arithmetic.
        return i*31+v;
    }

    private int times31(int v){
        // Multiplies by 31 and adds nothing.
        return combine(v,0);
    }
}
