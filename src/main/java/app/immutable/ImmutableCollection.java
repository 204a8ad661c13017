package app.immutable;

import java.util.AbstractCollection;

/**
 * Base of the immutable collections: no changes, and a list view made once on first use.
 */
public abstract class ImmutableCollection extends AbstractCollection {
    private transient ImmutableList asList;

    public ImmutableList asList() {
        ImmutableList list = this.asList;
        if (list == null) {
            list = createAsList();
            this.asList = list;
        }
        return list;
    }

    public ImmutableList createAsList() {
        Object[] elements = new Object[size()];
        copyIntoArray(0, elements);
        return ImmutableList.asImmutableList(elements.length, elements);
    }

    /** Copies the members into dst from offset on and returns the index after the last one. */
    public abstract int copyIntoArray(int offset, Object[] dst);

    /** The array that holds the members, or null when there is none to share. */
    public Object[] internalArray() {
        return null;
    }

    public int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

    public int internalArrayEnd() {
        throw new UnsupportedOperationException();
    }

    /** True when this is a view of part of a larger array. */
    public abstract boolean isPartialView();

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }
}
