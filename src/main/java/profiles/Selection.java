package profiles;

import config.ProfileStore;

/** The current server (config.ProfileStore). */
public final class Selection extends ProfileStore {
}
