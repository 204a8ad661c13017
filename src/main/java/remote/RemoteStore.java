package remote;

import app.tasks.TaskRunner;

import core.OnlineState;

import java.util.List;
import java.util.concurrent.Executor;

/** Keeps the streams to the server running; a reachability change may restart them (TaskRunner 4). */
public final class RemoteStore {
    public final OnlineStateTracker onlineStateTracker = new OnlineStateTracker();
    public final List<Stream> streams;
    public final Executor queue;
    public boolean networkEnabled = true;

    public RemoteStore(List<Stream> streams, Executor queue) {
        this.streams = streams;
        this.queue = queue;
    }

    public void onReachabilityChange(Reachability reachability) {
        queue.execute(new TaskRunner(4, this, reachability));
    }

    /** Closes the started streams, forgets the online state and starts every stream anew. */
    public void restartNetwork() {
        for (Stream stream : streams) {
            if (stream.isStarted()) {
                stream.close(StreamState.Initial, null);
            }
        }
        onlineStateTracker.state = OnlineState.UNKNOWN;
        for (Stream stream : streams) {
            stream.start();
        }
    }
}
