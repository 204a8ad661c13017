package app.analytics;

/**
 * The pause check of an ActivityHost.
 */
public class PauseState {
    public final ActivityHost host;
    // The check waiting on host.handler. A resume removes it, a later pause replaces it.
    public PauseCheckTask pending;

    public PauseState(ActivityHost host) {
        this.host = host;
    }
}
