/*
 * Holds a server's address, name, port, type, priority, id and flags as plain serializable fields
 * with no behavior.
 */
package app.settings;

import java.io.Serializable;

public final class ServerConfig implements Serializable {
    public String address;
    public String name;
    public int flags;
    public int id;
    public int port;
    public int priority;
    public int type;
}
