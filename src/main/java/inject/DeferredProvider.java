package inject;

import app.tasks.TaskRunner;

import providers.Provider;
import providers.ProviderHandler;

/** A provider whose real provider comes later: provide() sets it once (TaskRunner 18) and tells the waiting handlers. */
public final class DeferredProvider implements Provider {
    /** Stands in until provide(): gives null. */
    public static final Provider EMPTY = () -> null;

    public volatile Provider delegate = EMPTY;
    /** The handlers waiting for provide(), chained into one; at first nobody waits. */
    public ProviderHandler handler = provider -> { };

    @Override
    public Object get() {
        return delegate.get();
    }

    public void provide(Provider provider) {
        new TaskRunner(18, this, provider).run();
    }

    /** Tells next now when the provider is set, otherwise once provide() sets it. */
    public void whenAvailable(ProviderHandler next) {
        Provider current;
        synchronized (this) {
            current = delegate;
            if (current == EMPTY) {
                ProviderHandler previous = handler;
                handler = provider -> {
                    previous.onAvailable(provider);
                    next.onAvailable(provider);
                };
                return;
            }
        }
        next.onAvailable(current);
    }
}
