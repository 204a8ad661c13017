package jobs;

import app.analytics.ActivityHost;
import app.analytics.PauseCheckTask;
import app.analytics.SessionState;
import app.analytics.TrackerContext;

/**
 * Work for the tracker's dispatcher. code picks what task is and what is done with it.
 */
public final class Job implements Runnable {
    public final int code;
    public final Object task;

    public Job(int code, Object task) {
        this.code = code;
        this.task = task;
    }

    @Override
    public void run() {
        switch (code) {
            case 8: {
                // The app stayed paused for the whole check delay, so it has gone to the background.
                PauseCheckTask check = (PauseCheckTask) task;
                ActivityHost host = check.owner.host;
                host.verifyThread();
                TrackerContext tracker = host.tracker;
                tracker.logger.verbose.logValue(check.timestamp, "Application went to the background, time");
                SessionState session = tracker.session;
                TrackerContext.requireStarted(session);
                session.pauseToggle.set(true);
                // Session expiry counts from the pause.
                session.sessionStart.record(check.time);
                host.resumePending = true;
                return;
            }
        }
    }
}
