package app.servers;

import config.ProfileStore;

/** The current server (config.ProfileStore). */
public final class ServerRegistry extends ProfileStore {
}
