package refs;

import java.util.Iterator;

import app.tasks.KeyReference;
import sorted.PersistentSortedSet;

/**
 * The document keys that local views hold, indexed twice: by key and by target id. Both indexes
 * always hold the same references.
 */
public final class ReferenceSet {
    public PersistentSortedSet referencesByKey = new PersistentSortedSet(KeyReference.BY_KEY);
    public PersistentSortedSet referencesByTarget = new PersistentSortedSet(KeyReference.BY_TARGET);

    /** Drops every reference of the target from both indexes and returns the keys they held. */
    public PersistentSortedSet removeReferencesForId(int targetId) {
        PersistentSortedSet keys = new PersistentSortedSet(null);
        Iterator it = referencesByTarget.iterator();
        while (it.hasNext()) {
            KeyReference reference = (KeyReference) it.next();
            // The target index is sorted by id first, so this target's references stand together.
            if (reference.targetId > targetId) {
                break;
            }
            if (reference.targetId == targetId) {
                keys = keys.insert(reference.key);
                referencesByKey = referencesByKey.remove(reference);
                referencesByTarget = referencesByTarget.remove(reference);
            }
        }
        return keys;
    }
}
