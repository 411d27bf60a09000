/*
 * Hands out a new iterator on each iterator call, and kind picks which one. Kind 0 walks the
 * CharSequence source with a DelimitedIterator. Kind 1 walks a File tree through a stack of
 * entries. Kind 2 wraps the iterator of a WrappedSequence source. Any other kind yields a
 * SetIterator. Each iterator points back to this object through owner, so any source or transform
 * reassigned later is seen by iterators already handed out. Each one gets its starting state
 * before the store-store fence and return.
 */
package unnamed;

import java.io.File;
import java.lang.invoke.VarHandle;
import java.util.ArrayDeque;
import java.util.Iterator;

public final class IterableSource implements ItemSequence {
    public final byte kind;
    public Object source;
    public Object transform;

    /**
     * This is the only constructor that fills source and transform, and it fixes kind at 0. The
     * byte constructor leaves both null, so kinds 1 and 2 need source assigned before iterator is
     * called.
     */
    public IterableSource(CharSequence charSequence, Invokable invokable) {
        this.kind = (byte) 0;
        this.source = charSequence;
        this.transform = invokable;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                DelimitedIterator delimitedIterator = new DelimitedIterator();
                delimitedIterator.owner = this;
                int length = ((CharSequence) this.source).length();
                delimitedIterator.state = -1;
                // coerceIn(0, 0, length) is 0 for any length, including an empty sequence, so
                // start and searchIndex both begin at the first character.
                delimitedIterator.searchIndex = delimitedIterator.start = RangeUtils.coerceIn(0, 0, length);
                // The fence orders the field writes above before the new iterator is returned.
                // Without it, another thread that receives the iterator could see those fields
                // unset.
                VarHandle.storeStoreFence();
                return delimitedIterator;
            case 1:
                FileTreeIterator fileTreeIterator = new FileTreeIterator();
                fileTreeIterator.owner = this;
                ArrayDeque arrayDeque = new ArrayDeque();
                fileTreeIterator.stack = arrayDeque;
                File file = (File) this.source;
                // A directory is pushed as a directory entry to walk, and a plain file as a single
                // entry. A path that is neither, for example one that does not exist, leaves the
                // stack empty and sets state 2 instead.
                if (file.isDirectory()) {
                    arrayDeque.push(fileTreeIterator.directoryEntry(file));
                } else if (file.isFile()) {
                    FileEntry fileEntry = new SingleFileEntry();
                    fileEntry.file = file;
                    arrayDeque.push(fileEntry);
                } else {
                    fileTreeIterator.state = 2;
                }
                VarHandle.storeStoreFence();
                return fileTreeIterator;
            case 2:
                IndexedIterator indexedIterator = new IndexedIterator((byte) 0);
                indexedIterator.owner = this;
                indexedIterator.iterator = ((WrappedSequence) this.source).iterator();
                indexedIterator.index = -1;
                VarHandle.storeStoreFence();
                return indexedIterator;
            default:
                SetIterator setIterator = new SetIterator((byte) 0);
                setIterator.owner = this;
                setIterator.state = -2;
                VarHandle.storeStoreFence();
                return setIterator;
        }
    }

    /**
     * Used for every kind other than 0. source and transform stay null until assigned.
     */
    public IterableSource(byte b2) {
        this.kind = b2;
    }
}
