package remote;

/** A stream's state: Starting and Open count as started; Error ends it after a server close. */
public enum StreamState {
    Initial,
    Starting,
    Open,
    Error
}
