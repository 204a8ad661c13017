package app.analytics;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.ResumeTimer;

/**
 * Follows the app's activities for the tracker: resumes and pauses run as LifecycleTask on the
 * tracker's thread, and a pause is checked again on the main thread 2 s later.
 */
public class ActivityHost {
    public final TrackerContext tracker;
    // Holds the pending pause check.
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PauseState pauseState = new PauseState(this);
    public final ResumeTimer resumeTimer;
    public final SessionHandler sessionHandler = new SessionHandler(this);
    // Set by a pause that outlasted its check, cleared by the next resume.
    public boolean resumePending;

    public ActivityHost(TrackerContext tracker) {
        this.tracker = tracker;
        this.resumeTimer = new ResumeTimer(this);
    }

    /**
     * Session values are read and written on the tracker's thread only.
     */
    public void verifyThread() {
        if (Looper.myLooper() != tracker.dispatcher.getLooper()) {
            throw new IllegalStateException("Not on the tracker thread");
        }
    }

    public void verifyInitialized() {
        if (!tracker.isInitialized()) {
            throw new IllegalStateException("Tracker not initialized");
        }
    }
}
