/*
 * States of the tunnel connection, carried by ConnectionEvent on the event bus.
 */
package state;

public enum ConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTED
}
