package core;

/** Whether the remote store is thought to reach its server. */
public enum OnlineState {
    UNKNOWN,
    ONLINE,
    OFFLINE
}
