package app.tasks;

import com.google.protobuf.ByteString;

import core.QueryTarget;
import model.Version;

/** A target's state in the local store: what it listens to, under which id, and how far it has read. */
public final class SessionState {
    public final QueryTarget target;
    public final int targetId;
    public final long sequenceNumber;
    public final Purpose purpose;
    public final Version snapshotVersion;
    /** The last snapshot version at which the target's view had no documents in limbo. */
    public final Version lastLimboFreeSnapshotVersion;
    public final ByteString resumeToken;
    /** How many documents the server said match, or null when it did not say. */
    public final Integer expectedCount;

    /** A new target: nothing read yet and no resume token. */
    public SessionState(QueryTarget target, int targetId, long sequenceNumber, Purpose purpose) {
        this(target, targetId, sequenceNumber, purpose, Version.NONE, Version.NONE, ByteString.EMPTY, null);
    }

    public SessionState(QueryTarget target, int targetId, long sequenceNumber, Purpose purpose, Version snapshotVersion,
            Version lastLimboFreeSnapshotVersion, ByteString resumeToken, Integer expectedCount) {
        this.target = target;
        this.targetId = targetId;
        this.sequenceNumber = sequenceNumber;
        this.purpose = purpose;
        this.snapshotVersion = snapshotVersion;
        this.lastLimboFreeSnapshotVersion = lastLimboFreeSnapshotVersion;
        this.resumeToken = resumeToken;
        this.expectedCount = expectedCount;
    }
}
