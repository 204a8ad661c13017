package app.analytics;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.android.gms.common.util.Clock;

import deeplink.DeepLinkContext;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics tracker: its context, clock and components. Callers check a component with
 * requireStarted, requireInitialized or requireActive before they use it.
 */
public class TrackerContext {
    public final Context context;
    public final Clock clock;
    public final SessionState session;
    public final TrackerLogger logger = new TrackerLogger();
    public final DeepLinkContext deepLinkContext = new DeepLinkContext(this);
    public final AnalyticsBridge analytics = new AnalyticsBridge(this);
    public final Flags flags = new Flags();
    // Runs the tracker's jobs on the looper's thread.
    public final Dispatcher dispatcher;
    // Values that last for the current session only. An expired session clears them.
    public final HashMap<String, Object> sessionStore = new HashMap<>();

    public TrackerContext(Context context, Clock clock, Looper looper) {
        this.context = context;
        this.clock = clock;
        this.session = new SessionState(context);
        this.dispatcher = new Dispatcher(looper);
    }

    /**
     * The tracker works once the app may use the network, which sending its events needs.
     */
    public boolean isInitialized() {
        return context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public Map<String, Object> getSessionStore() {
        return sessionStore;
    }

    public static void requireStarted(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void requireInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not initialized");
        }
    }

    public static void requireActive(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not active");
        }
    }
}
