/*
 * Stores an immutable set of non-null elements two ways. A dense elements array drives iteration,
 * copying and the list view, and an open-addressed table, indexed through mask, answers contains.
 * The constructor supplies the hash code rather than it being recomputed. EMPTY_SET uses one
 * zero-length array for both, so contains returns false before probing.
 */
package app.immutable;

import java.util.Iterator;

public final class HashedImmutableSet extends ImmutableCollection {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    public static final HashedImmutableSet EMPTY_SET = new HashedImmutableSet(0, 0, 0, EMPTY_ARRAY, EMPTY_ARRAY);

    public final transient Object[] elements;
    public final transient int hashCode;
    public final transient Object[] table;
    public final transient int mask;
    public final transient int size;

    /**
     * Keeps the arrays exactly as passed, with no copy or check. The caller must build table, mask
     * and size to agree with elements.
     */
    public HashedImmutableSet(int hashCode, int mask, int size, Object[] elements, Object[] table) {
        this.elements = elements;
        this.hashCode = hashCode;
        this.table = table;
        this.mask = mask;
        this.size = size;
    }

    @Override
    public final boolean contains(Object obj) {
        Object[] table = this.table;
        if (obj == null || table.length == 0) {
            return false;
        }
        // linear probing through the hash table until a match or an empty slot
        int hash = com.bumptech.glide.StoreHelpers.smear(obj.hashCode());
        while (true) {
            // Masking keeps the index inside the table. With mask 7, a hash of 13 probes slot 5,
            // then 6 and 7, then wraps to 0 because 8 & 7 is 0. The loop ends only at a null slot
            // or a match, so the table needs at least one null slot.
            int i = hash & this.mask;
            Object candidate = table[i];
            if (candidate == null) {
                return false;
            }
            if (candidate.equals(obj)) {
                return true;
            }
            hash = i + 1;
        }
    }

    @Override
    public final int copyIntoArray(int offset, Object[] dst) {
        Object[] elements = this.elements;
        int size = this.size;
        // Copies the first size elements into dst and returns the next free index. For example,
        // offset 3 with size 4 returns 7.
        System.arraycopy(elements, 0, dst, offset, size);
        return offset + size;
    }

    @Override
    public final int hashCode() {
        return this.hashCode;
    }

    @Override
    public final Iterator iterator() {
        return asList().listIterator(0);
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int internalArrayEnd() {
        return this.size;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final ImmutableList createAsList() {
        Object[] elements = this.elements;
        return ImmutableList.asImmutableList(this.size, elements);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
