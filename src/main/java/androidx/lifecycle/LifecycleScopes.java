package androidx.lifecycle;

import async.TaskScope;

import java.util.WeakHashMap;

import ui.DispatcherHolder;

/** Task scopes of lifecycle owners. */
public final class LifecycleScopes {
    public static final WeakHashMap<LifecycleOwner, TaskScope> SCOPES = new WeakHashMap<>();

    /** The owner's scope: on the main thread, cancelled when the owner is destroyed. */
    public static TaskScope scopeOf(LifecycleOwner owner) {
        TaskScope scope = SCOPES.get(owner);
        if (scope == null) {
            TaskScope created = new TaskScope(DispatcherHolder.dispatcher);
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    created.cancel();
                }
            });
            SCOPES.put(owner, created);
            scope = created;
        }
        return scope;
    }
}
