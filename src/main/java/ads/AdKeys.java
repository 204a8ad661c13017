package ads;

/** Ad unit ids. */
public final class AdKeys {
    /** Google's public test unit; the ad SDK stand-in loads from none anyway. */
    public static final String DEFAULT_KEY = "ca-app-pub-3940256099942544/1033173712";
}
