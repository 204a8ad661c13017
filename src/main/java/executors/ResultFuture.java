package executors;

import app.analytics.SessionHandler;
import app.tasks.TaskRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** The future of a callable run on an executor: its result or its exception completes it. */
public final class ResultFuture extends tasks.TaskSource {
    public void complete(Object value) {
        setResult(value);
    }

    public void fail(Exception e) {
        setException(e);
    }

    /** Runs callable on executor through TaskRunner's default kind, which finds this future in the SessionHandler. */
    public static ResultFuture submit(Executor executor, Callable<?> callable) {
        ResultFuture future = new ResultFuture();
        executor.execute(new TaskRunner(21, callable, new SessionHandler(future)));
        return future;
    }
}
