/*
 * Holds serializable profile defaults: the constructor sets host, token and label to empty
 * strings, port to 29 and retries to zero.
 */
package app.settings;

import java.io.Serializable;

public final class ProfileDefaults implements Serializable {
    public String host;
    public String label;
    public String token;
    public int port;
    public int retries;

    public ProfileDefaults() {
        this.host = "";
        this.port = 29;
        this.token = "";
        this.retries = 0;
        this.label = "";
    }
}
