package profiles;

import config.ProfileStore;

/** The current server (config.ProfileStore). */
public final class Selection extends ProfileStore {
    public static final int state = 0;
}
