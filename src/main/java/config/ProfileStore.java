package config;

import app.settings.Profile;

import common.AppPrefs;

import java.util.ArrayList;

import text.StringDecoder;

/**
 * The current server: the first of the stored server list (a pick on the server list stores it
 * first), else an empty Profile whose id 0 means no usable server. Also named
 * app.servers.ServerRegistry and profiles.Selection.
 */
public class ProfileStore {
    public static Profile getCurrent() {
        ArrayList<Profile> servers = AppPrefs.getInstance().getList(Profile.class, StringDecoder.decode(-4282145543681L));
        return servers.isEmpty() ? new Profile() : servers.get(0);
    }

    public static Profile current() {
        return getCurrent();
    }
}
