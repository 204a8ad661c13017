package app.tasks;

import android.util.SparseArray;

import androidx.work.TargetIdGenerator;

import com.google.android.gms.internal.measurement.AssertHelpers;
import com.google.android.gms.internal.measurement.SharedState;
import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.HashMap;

import core.QueryTarget;
import model.DocumentKey;
import mutation.MutationBatch;
import refs.ReferenceSet;

/**
 * The local document store: targets, local view references, queued write batches and their
 * overlays. Its operations run as TaskRunner kinds 0 and 1, DispatchRunner kind 0, ActionRunner
 * kind 0 and FilterCallback.get().
 */
public final class DocumentStore {
    /** A target state that lags this many seconds or more behind is written to the target cache. */
    static final long MAX_UNSAVED_SECONDS = 5 * 60;

    public final SharedState persistence;
    public final TargetCache targetCache;
    public final MutationQueue mutationQueue = new MutationQueue();
    public final ReferenceSet localViewReferences = new ReferenceSet();
    /** The live targets' states by target id. */
    public final SparseArray<SessionState> targetsById = new SparseArray<>();
    public final HashMap<QueryTarget, Integer> targetIdsByTarget = new HashMap<>();
    public final Overlays batchOverlays = new Overlays();
    public final LocalDocuments documentsView;
    public final TargetIdGenerator targetIdGenerator;

    public DocumentStore(SharedState persistence) {
        this.persistence = persistence;
        this.targetCache = persistence.referenceDelegate().targetCache;
        this.documentsView = new LocalDocuments(new DocumentCache(), mutationQueue, batchOverlays);
        // The store's ids are even and start past every target that persistence already holds.
        this.targetIdGenerator = new TargetIdGenerator(targetCache.highestTargetId + 2);
    }

    /**
     * Whether a target's new state is worth writing to the target cache: always while the old state
     * has no resume token, and when either version has moved on by MAX_UNSAVED_SECONDS; otherwise
     * only when a change added or removed documents (a null change adds nothing).
     */
    public static boolean shouldPersist(SessionState old, SessionState updated, ViewChanges change) {
        if (old.resumeToken.isEmpty()) {
            return true;
        }
        if (updated.snapshotVersion.seconds - old.snapshotVersion.seconds >= MAX_UNSAVED_SECONDS) {
            return true;
        }
        if (updated.lastLimboFreeSnapshotVersion.seconds - old.lastLimboFreeSnapshotVersion.seconds >= MAX_UNSAVED_SECONDS) {
            return true;
        }
        return change != null && change.added.size() + change.removed.size() > 0;
    }

    /** The queued write batches, oldest first, and the write stream's last token. */
    public static final class MutationQueue {
        public final ArrayList<MutationBatch> batches = new ArrayList<>();
        public ByteString streamToken = ByteString.EMPTY;

        public void setStreamToken(ByteString token) {
            streamToken = token;
        }

        /** The queued batch with this id, or null. */
        public MutationBatch findBatch(int batchId) {
            for (MutationBatch batch : batches) {
                if (batch.batchId == batchId) {
                    return batch;
                }
            }
            return null;
        }

        public void removeBatch(MutationBatch batch) {
            batches.remove(batch);
        }

        /** Batches are queued in the order they were made, so their ids must rise. */
        public void checkConsistency() {
            for (int i = 1; i < batches.size(); i++) {
                int previous = batches.get(i - 1).batchId;
                int next = batches.get(i).batchId;
                AssertHelpers.hardAssert(previous < next, "Mutation queue out of order: batch %s before %s", previous, next);
            }
        }
    }

    /** The targets as persisted, by id, with the highest id and sequence number ever stored. */
    public static final class TargetCache {
        public final HashMap<Integer, SessionState> targets = new HashMap<>();
        public int highestTargetId;
        public long highestSequenceNumber;

        public void addTarget(SessionState state) {
            updateTarget(state);
        }

        /** Stores the state over any earlier one of the same target. */
        public void updateTarget(SessionState state) {
            targets.put(state.targetId, state);
            highestTargetId = Math.max(highestTargetId, state.targetId);
            highestSequenceNumber = Math.max(highestSequenceNumber, state.sequenceNumber);
        }

        public void removeTarget(SessionState state) {
            targets.remove(state.targetId);
        }
    }

    /** Each document key's overlay: the last queued batch that writes the key. */
    public static final class Overlays {
        public final HashMap<DocumentKey, MutationBatch> byKey = new HashMap<>();

        public void removeForBatch(int batchId) {
            byKey.values().removeIf(batch -> batch.batchId == batchId);
        }
    }
}
