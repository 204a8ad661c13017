package remote;

import app.tasks.TaskRunner;

import java.util.concurrent.Executor;

/** Hears a stream's call events and handles them on the queue: headers (TaskRunner 2) and the server's close (TaskRunner 3). */
public final class StreamObserver {
    public final Stream stream;
    public final Executor queue;

    public StreamObserver(Stream stream, Executor queue) {
        this.stream = stream;
        this.queue = queue;
    }

    public void onHeaders(rpc.Headers headers) {
        queue.execute(new TaskRunner(2, this, headers));
    }

    public void onClose(rpc.Status status) {
        queue.execute(new TaskRunner(3, this, status));
    }
}
