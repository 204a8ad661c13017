package remote;

import app.consent.ConsentStatus;

/** The consent status that a remote source reports. */
public final class RemoteStatus {
    public final ConsentStatus status;

    public RemoteStatus(ConsentStatus status) {
        this.status = status;
    }
}
