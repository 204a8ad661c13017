package async;

/** Starts a task in a scope. */
public final class Launcher {
    /**
     * The task runs on the given dispatcher, or on the scope's when it is null or flags has bit 1
     * (the dispatcher left to its default). A scope cancelled before the task's turn skips it.
     */
    public static void launch(TaskScope scope, Dispatcher context, Runnable task, int flags) {
        Dispatcher dispatcher = (context == null || (flags & 1) != 0) ? scope.dispatcher : context;
        dispatcher.dispatch(() -> {
            if (!scope.cancelled) {
                task.run();
            }
        });
    }
}
