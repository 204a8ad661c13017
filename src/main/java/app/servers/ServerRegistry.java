package app.servers;

import config.ProfileStore;

/** The current server (config.ProfileStore). */
public final class ServerRegistry extends ProfileStore {
    public static final int status = 0;
}
