package async;

/** The tasks launched in it run on its dispatcher until it is cancelled. */
public class TaskScope {
    public final Dispatcher dispatcher;
    public volatile boolean cancelled;

    public TaskScope(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void cancel() {
        cancelled = true;
    }
}
