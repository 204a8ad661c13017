package executors;

import android.os.StrictMode;

import app.tasks.TaskRunner;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Makes named threads that set their priority and StrictMode policy (if any) before their task runs. */
public final class ThreadConfig implements ThreadFactory {
    public final String name;
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;
    private final AtomicInteger count = new AtomicInteger();

    public ThreadConfig(String name, int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.name = name;
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public Thread newThread(Runnable task) {
        return new Thread(new TaskRunner(20, this, task), name + "-" + count.getAndIncrement());
    }
}
