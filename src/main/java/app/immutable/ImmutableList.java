/*
 * Wraps the given array as it is and exposes only its first size slots; changes throw, because
 * AbstractList's mutators are not overridden.
 */
package app.immutable;

import java.util.AbstractList;

/** An immutable list over the first size entries of an array. */
public final class ImmutableList extends AbstractList {
    public final Object[] array;
    public final int size;

    public ImmutableList(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    public static ImmutableList asImmutableList(int size, Object[] array) {
        return new ImmutableList(array, size);
    }

    @Override
    public Object get(int index) {
        // Checks against size, not the array's length, so slots past size stay hidden.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return array[index];
    }

    @Override
    public int size() {
        return size;
    }
}
