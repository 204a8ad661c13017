package app.tasks;

import java.util.Comparator;

import model.DocumentKey;

/**
 * A document key held by a target. BY_KEY sorts by key, then target id; BY_TARGET by target id,
 * then key. Either order tells every pair apart, so each index finds a reference by its two parts.
 */
public final class KeyReference {
    public static final Comparator<KeyReference> BY_KEY = (first, second) -> {
        int byKey = first.key.compareTo(second.key);
        return byKey != 0 ? byKey : Integer.compare(first.targetId, second.targetId);
    };

    public static final Comparator<KeyReference> BY_TARGET = (first, second) -> {
        int byTarget = Integer.compare(first.targetId, second.targetId);
        return byTarget != 0 ? byTarget : first.key.compareTo(second.key);
    };

    public final DocumentKey key;
    public final int targetId;

    public KeyReference(DocumentKey key, int targetId) {
        this.key = key;
        this.targetId = targetId;
    }
}
