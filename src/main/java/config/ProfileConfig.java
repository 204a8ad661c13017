package config;

/** Where the tunnel connects: the server's host and port. */
public final class ProfileConfig {
    public String host;
    public int port;

    public ProfileConfig(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
