package app.analytics;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Where the tracker's events go. Events are kept in the order they were logged, and the session
 * id is a value of the current session.
 */
public class AnalyticsBridge {
    public final TrackerContext tracker;
    public final ArrayList<Event> events = new ArrayList<>();
    // Trigger URIs wait here until they can be registered, which needs the app in the foreground.
    public final ArrayList<Uri> triggerUris = new ArrayList<>();
    public boolean triggerUrisPending;

    public AnalyticsBridge(TrackerContext tracker) {
        this.tracker = tracker;
    }

    public void logEvent(long time, Bundle params, String origin, String name) {
        events.add(new Event(time, params, origin, name));
        tracker.logger.verbose.logValues("Logging event. origin, name, params", origin, name, params);
    }

    public void logEventNow(String origin, Bundle params, String name) {
        logEvent(tracker.clock.currentTimeMillis(), params, origin, name);
    }

    /**
     * Keeps the session id under name until the session expires.
     */
    public void logSessionStart(long time, long sessionId, String origin, String name) {
        tracker.getSessionStore().put(name, sessionId);
        tracker.logger.verbose.logValues("Setting session value. origin, name, value", origin, name, sessionId);
    }

    public void registerTriggerUris() {
        for (Uri uri : triggerUris) {
            tracker.logger.verbose.logValue(uri, "Registered trigger URI");
        }
        triggerUris.clear();
        triggerUrisPending = false;
    }

    public static final class Event {
        public final long time;
        public final Bundle params;
        public final String origin;
        public final String name;

        public Event(long time, Bundle params, String origin, String name) {
            this.time = time;
            this.params = params;
            this.origin = origin;
            this.name = name;
        }
    }
}
