package app.tasks;

import sorted.PersistentSortedSet;

/** The document keys one local view added and removed for its target, and whether it came from cache. */
public final class ViewChanges {
    public final int targetId;
    public final boolean fromCache;
    public final PersistentSortedSet added;
    public final PersistentSortedSet removed;

    public ViewChanges(int targetId, boolean fromCache, PersistentSortedSet added, PersistentSortedSet removed) {
        this.targetId = targetId;
        this.fromCache = fromCache;
        this.added = added;
        this.removed = removed;
    }
}
