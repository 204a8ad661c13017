package tasks;

import java.util.concurrent.CountDownLatch;

/** The completion of a task run elsewhere: a result or an exception, and waiters released when either arrives. */
public class TaskSource {
    public Object result;
    public Exception exception;
    public final CountDownLatch done = new CountDownLatch(1);

    public void setResult(Object value) {
        result = value;
        done.countDown();
    }

    public void setException(Exception e) {
        exception = e;
        done.countDown();
    }
}
