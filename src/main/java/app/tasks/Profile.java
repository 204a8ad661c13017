package app.tasks;

import config.ProfileConfig;

/** A tunnel profile: its label and the server it connects to. */
public final class Profile {
    public String label;
    public ProfileConfig config;
}
