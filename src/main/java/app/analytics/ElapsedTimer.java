package app.analytics;

import com.google.android.gms.common.util.Clock;

/**
 * Counts elapsed realtime from its last reset.
 */
public class ElapsedTimer {
    public final Clock clock;
    public long start;

    public ElapsedTimer(Clock clock) {
        this.clock = clock;
        reset();
    }

    public void reset() {
        start = clock.elapsedRealtime();
    }
}
