/*
 * Represents a one-element immutable set. Membership, hashing and toString all call methods on the
 * stored element, so a null element makes each of them throw. asList builds a fresh one-slot array
 * on every call.
 */
package app.immutable;

import com.google.android.gms.internal.measurement.LocaleHelpers;

import java.util.Iterator;

public final class SingletonImmutableSet extends ImmutableCollection {
    public final transient Object element;

    public SingletonImmutableSet(Object obj) {
        this.element = obj;
    }

    @Override
    public final ImmutableList asList() {
        Object[] elements = {this.element};
        LocaleHelpers.checkElementsNotNull(1, elements);
        return ImmutableList.asImmutableList(1, elements);
    }

    @Override
    public final boolean contains(Object obj) {
        return this.element.equals(obj);
    }

    @Override
    public final int copyIntoArray(int offset, Object[] dst) {
        // dst must have room at offset. The return value is the next free index, for example 5 for
        // offset 4.
        dst[offset] = this.element;
        return offset + 1;
    }

    @Override
    public final int hashCode() {
        return this.element.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return new SingletonIterator(this.element);
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        return "[" + this.element.toString() + "]";
    }
}
