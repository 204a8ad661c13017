package support;

import java.util.Iterator;

/** Hands out another iterator's elements without its remove(), so a persistent set stays unchanged. */
public final class IteratorAdapter implements Iterator {
    public final Iterator delegate;

    public IteratorAdapter(Iterator delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public Object next() {
        return delegate.next();
    }
}
