/*
 * Walks the set's array by index up to its current size. canRemove allows one remove per next.
 */
package app.collection;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks a CompactSet in order; remove() drops the entry that next() gave last. */
public final class CompactSetIterator implements Iterator<String> {
    public final CompactSet set;
    public int index;
    public boolean canRemove;

    public CompactSetIterator(CompactSet set) {
        this.set = set;
    }

    @Override
    public final boolean hasNext() {
        return index < set.size;
    }

    @Override
    public final String next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        canRemove = true;
        return (String) set.array[index++];
    }

    @Override
    public final void remove() {
        if (!canRemove) {
            throw new IllegalStateException();
        }
        canRemove = false;
        // Steps back onto the removed slot, where the following entry now sits: after next() gave
        // slot 2, index 3 becomes 2.
        set.removeAt(--index);
    }
}
