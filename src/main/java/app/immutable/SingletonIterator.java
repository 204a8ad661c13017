/*
 * Gives its element on the first next() and throws after that.
 */
package app.immutable;

import java.util.NoSuchElementException;

/** Iterates over one element, once. */
public final class SingletonIterator extends UnmodifiableIterator {
    public final Object element;
    public boolean done;

    public SingletonIterator(Object element) {
        super(0);
        this.element = element;
    }

    @Override
    public boolean hasNext() {
        return !done;
    }

    @Override
    public Object next() {
        if (done) {
            throw new NoSuchElementException();
        }
        // Set before returning, so a second next() throws even when the element is null.
        done = true;
        return element;
    }
}
