package remote;

import rpc.Status;

/** A stream to the server: start() starts it, close() ends it in a final state with the status that ended it. */
public class Stream {
    public StreamState state = StreamState.Initial;
    public Status closeStatus;

    public void start() {
        state = StreamState.Starting;
        closeStatus = null;
    }

    public boolean isStarted() {
        return state == StreamState.Starting || state == StreamState.Open;
    }

    public void close(StreamState finalState, Status status) {
        state = finalState;
        closeStatus = status;
    }
}
