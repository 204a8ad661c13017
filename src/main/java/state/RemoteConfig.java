package state;

import app.settings.NetworkRule;

import config.Rules;

import java.util.ArrayList;

/** The same rules as config.Rules. */
public final class RemoteConfig extends Rules {
    public static ArrayList<NetworkRule> rules() {
        return getAll();
    }
}
