/*
 * start opens a session and stop closes it, adding its length to totalMillis. A second start
 * before stop is ignored, so sessions counts only real starts.
 */
package core;

import android.os.SystemClock;

/** Counts the app's foreground sessions and the time they last. */
public final class SessionTracker {
    public int sessions;
    public long totalMillis;
    public boolean running;
    public long startedAt;

    public void start() {
        if (!running) {
            running = true;
            // elapsedRealtime keeps counting during deep sleep and is not moved by wall clock
            // changes.
            startedAt = SystemClock.elapsedRealtime();
            sessions++;
        }
    }

    public void stop() {
        if (running) {
            running = false;
            totalMillis += SystemClock.elapsedRealtime() - startedAt;
        }
    }
}
