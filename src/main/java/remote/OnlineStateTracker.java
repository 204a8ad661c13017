package remote;

import core.OnlineState;

/** The remote store's last known online state. */
public final class OnlineStateTracker {
    public OnlineState state = OnlineState.UNKNOWN;
}
