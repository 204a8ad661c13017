package util;

import app.tasks.TaskRunner;

import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;

/** Runs at most as many tasks at once as it has permits; execute() waits until a permit is free. */
public final class LimitedExecutor implements Executor {
    public final Semaphore permits;
    public final Executor executor;

    public LimitedExecutor(int limit, Executor executor) {
        this.permits = new Semaphore(limit);
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        permits.acquireUninterruptibly();
        executor.execute(new TaskRunner(8, this, command));
    }
}
