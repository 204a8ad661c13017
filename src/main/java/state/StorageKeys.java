package state;

/** Keys of the preferences store that the app's own code names in plain text. */
public final class StorageKeys {
    /** The NetworkRule list (config.Rules). */
    public static final String RULES = "network_rules";
}
