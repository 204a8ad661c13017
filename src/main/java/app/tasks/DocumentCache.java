package app.tasks;

import java.util.HashMap;

import model.DocumentKey;

/** The documents as last read from the server, by key. */
public final class DocumentCache {
    public final HashMap<DocumentKey, Object> documents = new HashMap<>();

    /** Every asked key to its cached document, null where none is cached. */
    public HashMap<DocumentKey, Object> getAll(Iterable<DocumentKey> keys) {
        HashMap<DocumentKey, Object> found = new HashMap<>();
        for (DocumentKey key : keys) {
            found.put(key, documents.get(key));
        }
        return found;
    }
}
