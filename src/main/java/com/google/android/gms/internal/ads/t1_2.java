package com.google.android.gms.internal.ads;

import app.analytics.ActivityHost;
import app.analytics.ElapsedTimer;

/**
 * The resume timer of an ActivityHost. A resume sets t and u to its event time and resets v.
 */
public final class t1_2 {
    // Event time of the last resume.
    public long t;
    // Event time engagement is counted from.
    public long u;
    public final ElapsedTimer v;
    public final ActivityHost w;

    public t1_2(ActivityHost host) {
        this.w = host;
        this.v = new ElapsedTimer(host.tracker.clock);
    }
}
