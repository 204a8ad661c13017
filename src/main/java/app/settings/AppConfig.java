package app.settings;

import java.io.Serializable;

/**
 * The app's stored settings. serverConfig, when not empty, holds a custom server as
 * host, port, country, city and description.
 */
public final class AppConfig implements Serializable {
    public String host;
    public String user;
    public String pass;
    public String path;
    public String serverConfig = "";
    public int mode;
    public int level;
    public int flags;
    public int port;
    public int delay;
    public int offset;
    public int adConfig;
}
