package async;

import java.util.concurrent.Executor;

/** Runs tasks on the thread its executor stands for. */
public class Dispatcher {
    public final Executor executor;

    public Dispatcher(Executor executor) {
        this.executor = executor;
    }

    public void dispatch(Runnable task) {
        executor.execute(task);
    }
}
