package profiles;

import app.tasks.Profile;

import config.ProfileConfig;
import config.ProfileStore;

/** Makes tunnel profiles for the current server. */
public final class ProfileFactory {
    /** The profile made last: the one the VPN screen connects. */
    public static Profile prepared;

    public static Profile newProfile() {
        app.settings.Profile server = ProfileStore.getCurrent();
        Profile profile = new Profile();
        profile.config = new ProfileConfig(server.host, server.port);
        prepared = profile;
        return profile;
    }
}
