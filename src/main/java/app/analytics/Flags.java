package app.analytics;

import java.util.HashMap;

/**
 * The tracker's switches by name. A switch that was never set is off.
 */
public class Flags {
    public static final String ACTIVITY_RESUME_CHECK = "activity_resume_check";
    public static final String RETRY_TRIGGER_REGISTRATION = "retry_trigger_registration";
    public static final String TRACKING = "tracking";

    public final HashMap<String, Boolean> values = new HashMap<>();

    /**
     * appId names the app a value is for. This tracker serves one app, so it is not read.
     */
    public boolean getBoolean(String appId, String name) {
        return Boolean.TRUE.equals(values.get(name));
    }

    public boolean isTrackingEnabled() {
        return getBoolean(null, TRACKING);
    }
}
