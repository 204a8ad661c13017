package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The tracker's session values, kept in shared preferences so they outlive the process.
 */
public class SessionState {
    // A session ends after 30 minutes without activity.
    public static final long SESSION_TIMEOUT = 30L * 60L * 1000L;

    public final SharedPreferences prefs;
    public final BooleanValue deepLinkChecked;
    // Set when a new session is due, cleared once it has started.
    public final BooleanValue foreground;
    // Set by a pause that outlasted its check, cleared by the next resume.
    public final BooleanValue pauseToggle;
    // The time of the session's last activity, which expiry counts from.
    public final LongValue sessionStart;
    public final LongValue sessionId;
    public final StringValue referrer;

    public SessionState(Context context) {
        this.prefs = context.getSharedPreferences("analytics.session", Context.MODE_PRIVATE);
        this.deepLinkChecked = new BooleanValue("deep_link_checked");
        this.foreground = new BooleanValue("foreground");
        this.pauseToggle = new BooleanValue("pause_toggle");
        this.sessionStart = new LongValue("session_start");
        this.sessionId = new LongValue("session_id");
        this.referrer = new StringValue("referrer");
    }

    /**
     * True when more than SESSION_TIMEOUT has passed since the last activity, so a tracker that
     * never recorded any activity starts with an expired session.
     */
    public boolean isExpired(long time) {
        return time - sessionStart.get() > SESSION_TIMEOUT;
    }

    public final class BooleanValue {
        public final String key;

        BooleanValue(String key) {
            this.key = key;
        }

        public boolean get() {
            return prefs.getBoolean(key, false);
        }

        public void set(boolean value) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public final class LongValue {
        public final String key;

        LongValue(String key) {
            this.key = key;
        }

        public long get() {
            return prefs.getLong(key, 0L);
        }

        public void record(long value) {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public final class StringValue {
        public final String key;

        StringValue(String key) {
            this.key = key;
        }

        public String get() {
            return prefs.getString(key, null);
        }
    }
}
