/*
 * Wraps one ConnectionState in an event whose field cannot be reassigned.
 */
package events;

import state.ConnectionState;

/** The tunnel's state changed. */
public final class ConnectionEvent {
    public final ConnectionState state;

    public ConnectionEvent(ConnectionState state) {
        this.state = state;
    }
}
