/*
 * Keeps distinct non-null strings in insertion order in a growable array and finds them by a
 * linear search. Removal shifts later entries left, so the first size slots stay filled and those
 * after them null; the iterator relies on this.
 */
package app.collection;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;

/**
 * A small set of strings kept in one array, in the order they were added. size is the number of
 * entries; its iterator (CompactSetIterator) can remove.
 */
public class CompactSet extends AbstractSet<String> {
    public Object[] array;
    public int size;

    public CompactSet() {
        this(0);
    }

    public CompactSet(int capacity) {
        array = new Object[capacity];
    }

    /**
     * Calls equals on the stored entry, so a null value answers -1 instead of throwing; slots past
     * size are never read.
     */
    public final int indexOf(Object value) {
        for (int i = 0; i < size; i++) {
            if (array[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final boolean contains(Object value) {
        return indexOf(value) >= 0;
    }

    @Override
    public final boolean add(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (contains(value)) {
            return false;
        }
        // Doubles the array when it is full, with at least 4 slots: capacity 0 grows to 4, then 8,
        // then 16.
        if (size == array.length) {
            array = Arrays.copyOf(array, Math.max(4, size * 2));
        }
        array[size++] = value;
        return true;
    }

    @Override
    public final boolean remove(Object value) {
        int index = indexOf(value);
        if (index < 0) {
            return false;
        }
        removeAt(index);
        return true;
    }

    public final void removeAt(int index) {
        // Moves the entries after index one slot left and nulls the freed last slot; removing
        // index 1 of 3 entries copies one entry.
        System.arraycopy(array, index + 1, array, index, size - index - 1);
        array[--size] = null;
    }

    @Override
    public final void clear() {
        Arrays.fill(array, 0, size, null);
        size = 0;
    }

    @Override
    public final Iterator<String> iterator() {
        return new CompactSetIterator(this);
    }
}
