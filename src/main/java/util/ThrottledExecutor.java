package util;

import app.tasks.TaskRunner;

import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;

/** Forwards tasks to an executor while a permit is free; past that, a task runs on the caller's thread. */
public final class ThrottledExecutor implements Executor {
    public final Semaphore permits;
    public final Executor executor;

    public ThrottledExecutor(int maxConcurrency, Executor executor) {
        this.permits = new Semaphore(maxConcurrency);
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        if (permits.tryAcquire()) {
            executor.execute(new TaskRunner(6, this, command));
        } else {
            command.run();
        }
    }
}
