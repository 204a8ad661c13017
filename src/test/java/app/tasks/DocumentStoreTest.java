/*
 * Robolectric tests of DocumentStore, each operation reached through a small runner chosen by a
 * numeric kind. SessionHandler merges document changes into a TreeMap, TaskRunner sets the stream
 * token (0) or applies view changes (1), and ActionRunner releases a target. DispatchRunner
 * allocates a target and FilterCallback rejects a mutation batch. Helpers build sorted key sets,
 * register a target's state in the store's three maps, and print reference indexes as text so
 * their order can be checked.
 */
package app.tasks;

import static changes.ChangeKind.*;
import static org.junit.Assert.*;

import app.analytics.SessionHandler;
import changes.Change;
import changes.ChangeKind;
import com.google.android.gms.internal.measurement.SharedState;
import com.google.protobuf.ByteString;
import core.QueryTarget;
import java.util.*;
import model.DocumentKey;
import model.Key;
import model.Version;
import mutation.MutationBatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import sorted.PersistentSortedSet;

@RunWith(RobolectricTestRunner.class)
public class DocumentStoreTest {
    /**
     * OLD and NEW share the key a/1 but are separate objects, so assertSame shows which entity a
     * merge kept.
     */
    static final Change.Entity OLD = new Change.Entity(new Key("a/1"));
    static final Change.Entity NEW = new Change.Entity(new Key("a/1"));
    final DocumentStore store = new DocumentStore(new SharedState());

    static Change merge(ChangeKind first, ChangeKind then) {
        TreeMap<Key, Change> changes = new TreeMap<>();
        SessionHandler handler = new SessionHandler(changes);
        handler.mergeChange(new Change(first, OLD));
        handler.mergeChange(new Change(then, NEW));
        // Null means the two changes cancelled out and the key was removed from the map.
        return changes.get(OLD.key);
    }

    static void assertMerged(ChangeKind kind, Change.Entity entity, Change merged) {
        assertEquals(kind, merged.kind);
        assertSame(entity, merged.entity);
    }

    static PersistentSortedSet keys(String... paths) {
        PersistentSortedSet set = new PersistentSortedSet(null);
        for (String path : paths) {
            // insert returns a new set rather than changing this one, so each result must be
            // reassigned.
            set = set.insert(new DocumentKey(path));
        }
        return set;
    }

    /** The index's references as targetId:key, in its order. */
    static String list(PersistentSortedSet references) {
        String out = "";
        for (Object each : references) {
            out += " " + ((KeyReference) each).targetId + ":" + ((KeyReference) each).key;
        }
        return out.trim();
    }

    String orphaned() {
        // Copying into a TreeSet sorts the orphaned keys, which gives stable text.
        return new TreeSet<>(store.persistence.referenceDelegate().orphaned).toString();
    }

    void apply(ViewChanges... changes) {
        // Kind 1 applies the given view changes in order.
        new TaskRunner(1, store, new ArrayList<>(Arrays.asList(changes))).run();
    }

    SessionState listen(SessionState state) {
        // Registers the state by id, the id by query target and the state in the target cache, the
        // three places a release is expected to clear.
        store.targetsById.put(state.targetId, state);
        store.targetIdsByTarget.put(state.target, state.targetId);
        store.targetCache.addTarget(state);
        return state;
    }

    @Test
    public void mergeChangeFoldsEachPair() {
        TreeMap<Key, Change> changes = new TreeMap<>();
        Change first = new Change(MODIFIED, OLD);
        new SessionHandler(changes).mergeChange(first);
        // The first change for a key is stored as given.
        assertSame(first, changes.get(OLD.key));
        // ADDED then MODIFIED stays ADDED with the new entity, and ADDED then REMOVED drops the
        // key. MODIFIED then REMOVED becomes REMOVED with the old entity, and REMOVED then ADDED
        // becomes MODIFIED.
        assertMerged(ADDED, NEW, merge(ADDED, MODIFIED));
        assertNull(merge(ADDED, REMOVED));
        assertMerged(REMOVED, OLD, merge(MODIFIED, REMOVED));
        assertMerged(MODIFIED, NEW, merge(REMOVED, ADDED));
        assertMerged(MODIFIED, NEW, merge(MODIFIED, METADATA));
        assertMerged(REMOVED, NEW, merge(METADATA, REMOVED));
        // Two ADDED changes for one key, and METADATA after REMOVED, are rejected with an
        // AssertionError.
        AssertionError error = assertThrows(AssertionError.class, () -> merge(ADDED, ADDED));
        assertEquals("Unsupported combination of changes ADDED after ADDED", error.getMessage());
        assertThrows(AssertionError.class, () -> merge(REMOVED, METADATA));
    }

    @Test
    public void releaseTargetDropsItsReferencesAndState() {
        SessionState state = listen(new SessionState(new QueryTarget("rooms"), 2, 1, Purpose.LISTEN));
        // Target 2 gains a/1 and b/1, and target 4 gains a/1.
        apply(new ViewChanges(2, true, keys("a/1", "b/1"), keys()), new ViewChanges(4, true, keys("a/1"), keys()));

        // Releasing target 2 removes its references and marks both its keys orphaned. a/1 is
        // listed even though target 4 still refers to it.
        new ActionRunner(store, 2, 0).run();
        assertEquals("4:a/1", list(store.localViewReferences.referencesByKey));
        assertEquals("4:a/1", list(store.localViewReferences.referencesByTarget));
        assertEquals("[a/1, b/1]", orphaned());
        assertNull(store.targetsById.get(2));
        assertFalse(store.targetCache.targets.containsKey(2));
        assertFalse(store.targetIdsByTarget.containsKey(state.target));
        // A second release of the same target fails, because its state is gone.
        assertThrows(AssertionError.class, () -> new ActionRunner(store, 2, 0).run());
    }

    @Test
    public void streamTokenAndViewChangesUpdateTheStore() {
        ByteString token = ByteString.copyFrom(new byte[] {1});
        new TaskRunner(0, store, token).run();
        assertSame(token, store.mutationQueue.streamToken);

        // Target 2 has no resume token yet, so its new state is persisted; target 4's limbo-free
        // version moves less than shouldPersist's limit, so the cache keeps its old state.
        listen(new SessionState(new QueryTarget("rooms"), 2, 1, Purpose.LISTEN, new Version(100), Version.NONE, ByteString.EMPTY, null));
        SessionState old4 = listen(new SessionState(new QueryTarget("users"), 4, 1, Purpose.LISTEN, new Version(100), new Version(50), token, 3));
        apply(new ViewChanges(2, false, keys("a/1", "b/1", "c/1"), keys()),
                new ViewChanges(2, false, keys(), keys("b/1")),
                new ViewChanges(4, false, keys("a/1"), keys()),
                new ViewChanges(9, true, keys(), keys()));
        // The by-key index orders key first and then target id; the by-target index orders target
        // id first and then key.
        assertEquals("2:a/1 4:a/1 2:c/1", list(store.localViewReferences.referencesByKey));
        assertEquals("2:a/1 2:c/1 4:a/1", list(store.localViewReferences.referencesByTarget));
        // b/1 was added and then removed for target 2 and nothing else refers to it, so it is
        // orphaned.
        assertEquals("[b/1]", orphaned());
        assertEquals(100, store.targetsById.get(2).lastLimboFreeSnapshotVersion.seconds);
        assertEquals(100, store.targetsById.get(4).lastLimboFreeSnapshotVersion.seconds);
        assertSame(store.targetsById.get(2), store.targetCache.targets.get(2));
        // Target 4 was updated in memory, but the cache still holds the old state object.
        assertSame(old4, store.targetCache.targets.get(4));
        // Non-current changes for target 9, which was never registered, fail an assertion; the
        // earlier current ones for it were accepted.
        assertThrows(AssertionError.class, () -> apply(new ViewChanges(9, false, keys(), keys())));
    }

    @Test
    public void allocateTargetStepsIdsByTwo() {
        QueryTarget rooms = new QueryTarget("rooms");
        TargetAllocation first = new TargetAllocation();
        TargetAllocation second = new TargetAllocation();
        // Kind 0 allocates a new target; ids go up in steps of two from 2, and each new state is
        // stored in the target cache.
        new DispatchRunner(store, first, rooms, 0).run();
        new DispatchRunner(store, second, new QueryTarget("users"), 0).run();
        assertEquals(2, first.targetId);
        assertEquals(4, second.targetId);
        assertSame(rooms, first.state.target);
        assertSame(first.state, store.targetCache.targets.get(2));
        assertSame(second.state, store.targetCache.targets.get(4));
    }

    @Test
    public void rejectBatchRecalculatesOverlaysAndReturnsItsDocuments() {
        DocumentKey a = new DocumentKey("a/1");
        DocumentKey b = new DocumentKey("b/1");
        // b has a cached value and a write only in batch 2; a has a write in both batches, and
        // batch 2 is its current overlay.
        store.documentsView.documentCache.documents.put(b, "cached b");
        MutationBatch older = new MutationBatch(1, new HashMap<>(Collections.singletonMap(a, "a v1")));
        MutationBatch newer = new MutationBatch(2, new HashMap<>(Collections.singletonMap(a, "a v2")));
        newer.writes.put(b, "b v2");
        store.mutationQueue.batches.addAll(Arrays.asList(older, newer));
        store.batchOverlays.byKey.put(a, newer);
        store.batchOverlays.byKey.put(b, newer);

        // Rejecting batch 2 gives a's overlay back to batch 1 and removes b's. The returned
        // documents are recalculated: a from batch 1 and b from the cache.
        Map<?, ?> documents = (Map<?, ?>) new FilterCallback(2, store).get();
        assertEquals(2, documents.size());
        assertEquals("a v1", documents.get(a));
        assertEquals("cached b", documents.get(b));
        assertSame(older, store.batchOverlays.byKey.get(a));
        assertFalse(store.batchOverlays.byKey.containsKey(b));
        assertEquals(Collections.singletonList(older), store.mutationQueue.batches);
        // Rejecting the same batch again fails, because it has left the queue.
        assertThrows(AssertionError.class, () -> new FilterCallback(2, store).get());
    }
}
