package state;

/**
 * What the user has paid for. The app has no billing, so both stay unpaid; only a test's own call
 * sets them.
 */
public final class UserState {
    public static boolean subscribed;
    public static boolean premium;

    public static boolean isPremium() {
        return premium;
    }
}
