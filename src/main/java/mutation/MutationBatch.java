package mutation;

import java.util.HashSet;
import java.util.Map;

import model.DocumentKey;

/** Local writes made together: each key to the value it is set to (null deletes the document). */
public final class MutationBatch {
    public final int batchId;
    public final Map<DocumentKey, Object> writes;

    public MutationBatch(int batchId, Map<DocumentKey, Object> writes) {
        this.batchId = batchId;
        this.writes = writes;
    }

    /** The keys the batch writes, each once. */
    public HashSet keys() {
        return new HashSet(writes.keySet());
    }
}
