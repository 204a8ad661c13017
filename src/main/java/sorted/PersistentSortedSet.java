package sorted;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;

import support.IteratorAdapter;

/**
 * An immutable sorted set. insert and remove leave this set as it is and return the changed copy,
 * which the caller must keep. A null comparator sorts by the elements' natural order.
 */
public final class PersistentSortedSet implements Iterable {
    private final Object[] elements;
    private final Comparator comparator;

    public PersistentSortedSet(Comparator comparator) {
        this(new Object[0], comparator);
    }

    private PersistentSortedSet(Object[] elements, Comparator comparator) {
        this.elements = elements;
        this.comparator = comparator;
    }

    public PersistentSortedSet insert(Object element) {
        int index = Arrays.binarySearch(elements, element, comparator);
        // An element that compares equal is already held.
        if (index >= 0) {
            return this;
        }
        index = -index - 1;
        Object[] copy = new Object[elements.length + 1];
        System.arraycopy(elements, 0, copy, 0, index);
        copy[index] = element;
        System.arraycopy(elements, index, copy, index + 1, elements.length - index);
        return new PersistentSortedSet(copy, comparator);
    }

    public PersistentSortedSet remove(Object element) {
        int index = Arrays.binarySearch(elements, element, comparator);
        if (index < 0) {
            return this;
        }
        Object[] copy = new Object[elements.length - 1];
        System.arraycopy(elements, 0, copy, 0, index);
        System.arraycopy(elements, index + 1, copy, index, copy.length - index);
        return new PersistentSortedSet(copy, comparator);
    }

    public int size() {
        return elements.length;
    }

    @Override
    public Iterator iterator() {
        return new IteratorAdapter(Arrays.asList(elements).iterator());
    }
}
