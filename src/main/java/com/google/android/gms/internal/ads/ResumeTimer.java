package com.google.android.gms.internal.ads;

import app.analytics.ActivityHost;
import app.analytics.ElapsedTimer;

/**
 * The resume timer of an ActivityHost. A resume sets resumeTime and engagementStart to its event
 * time and resets timer.
 */
public final class ResumeTimer {
    // Event time of the last resume.
    public long resumeTime;
    // Event time engagement is counted from.
    public long engagementStart;
    public final ElapsedTimer timer;
    public final ActivityHost host;

    public ResumeTimer(ActivityHost host) {
        this.host = host;
        this.timer = new ElapsedTimer(host.tracker.clock);
    }
}
