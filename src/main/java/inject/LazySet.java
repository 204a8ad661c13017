/*
 * Resolves its providers into values once, by double-checked locking on the volatile values field,
 * then drops the provider set.
 */
package inject;

import app.tasks.TaskRunner;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import providers.Provider;

/** A set of provided values, read from its providers on the first get(); until then added providers queue. */
public final class LazySet implements Provider {
    public Set<Provider> providers;
    public volatile Set<Object> values;

    public LazySet(Collection<Provider> providers) {
        this.providers = new HashSet<>(providers);
    }

    public void add(Provider provider) {
        new TaskRunner(19, this, provider).run();
    }

    @Override
    public Set<Object> get() {
        if (values == null) {
            synchronized (this) {
                // The second check stops two threads that both saw null from resolving twice.
                if (values == null) {
                    // Equal values from different providers collapse into one element.
                    Set<Object> resolved = new HashSet<>();
                    for (Provider provider : providers) {
                        resolved.add(provider.get());
                    }
                    values = resolved;
                    // values is published before providers is cleared, so a reader never finds
                    // both null.
                    providers = null;
                }
            }
        }
        // Each call returns a new read-only view of the same set.
        return Collections.unmodifiableSet(values);
    }
}
