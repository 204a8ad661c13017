package remote;

/** What the device's network says about reaching the server. */
public enum Reachability {
    REACHABLE,
    UNREACHABLE
}
