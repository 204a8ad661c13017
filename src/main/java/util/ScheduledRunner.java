package util;

import app.tasks.TaskRunner;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Runs stream tasks after a delay and remembers when the last one started (epoch milliseconds). */
public final class ScheduledRunner {
    public final ScheduledExecutorService scheduler;
    public final long delayMs;
    public long lastStartTime;

    public ScheduledRunner(ScheduledExecutorService scheduler, long delayMs) {
        this.scheduler = scheduler;
        this.delayMs = delayMs;
    }

    public ScheduledFuture<?> schedule(remote.StreamTask task) {
        return scheduler.schedule(new TaskRunner(7, this, task), delayMs, TimeUnit.MILLISECONDS);
    }
}
