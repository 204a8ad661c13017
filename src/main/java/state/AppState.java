package state;

/** While enabled, the VPN screen prepares a profile for the tunnel. */
public final class AppState {
    public static boolean enabled = true;
}
