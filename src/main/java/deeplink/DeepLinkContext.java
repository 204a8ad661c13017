package deeplink;

import app.analytics.TrackerContext;

/**
 * The tracker's deferred deep link part. It reaches the context and logger through its tracker.
 */
public class DeepLinkContext {
    public final TrackerContext tracker;

    public DeepLinkContext(TrackerContext tracker) {
        this.tracker = tracker;
    }
}
