package app.tasks;

import java.util.HashMap;
import java.util.Map;

import model.DocumentKey;
import mutation.MutationBatch;

/** The documents as the user sees them: the cached documents with the queued local writes on top. */
public final class LocalDocuments {
    public final DocumentCache documentCache;
    public final DocumentStore.MutationQueue mutationQueue;
    public final DocumentStore.Overlays overlays;

    public LocalDocuments(DocumentCache documentCache, DocumentStore.MutationQueue mutationQueue, DocumentStore.Overlays overlays) {
        this.documentCache = documentCache;
        this.mutationQueue = mutationQueue;
        this.overlays = overlays;
    }

    /** Gives each document the overlay of the last queued batch that writes it, or none. */
    public void recalculateOverlays(Map<DocumentKey, Object> documents) {
        for (DocumentKey key : documents.keySet()) {
            MutationBatch latest = null;
            for (MutationBatch batch : mutationQueue.batches) {
                if (batch.writes.containsKey(key)) {
                    latest = batch;
                }
            }
            if (latest == null) {
                overlays.byKey.remove(key);
            } else {
                overlays.byKey.put(key, latest);
            }
        }
    }

    /** Each key to its document: the overlay's written value if there is one, else the cached one. */
    public HashMap<DocumentKey, Object> getDocuments(Iterable<DocumentKey> keys) {
        HashMap<DocumentKey, Object> result = new HashMap<>();
        for (DocumentKey key : keys) {
            MutationBatch overlay = overlays.byKey.get(key);
            result.put(key, overlay != null ? overlay.writes.get(key) : documentCache.documents.get(key));
        }
        return result;
    }
}
