package config;

import app.settings.NetworkRule;

import common.AppPrefs;

import java.util.ArrayList;

import state.StorageKeys;

/** The stored NetworkRule list. */
public class Rules {
    public static ArrayList<NetworkRule> getAll() {
        return AppPrefs.getInstance().getList(NetworkRule.class, StorageKeys.RULES);
    }

    /** The first rule of that name, or null. */
    public static NetworkRule find(String name, ArrayList<NetworkRule> rules) {
        for (NetworkRule rule : rules) {
            if (rule.name != null && rule.name.equals(name)) {
                return rule;
            }
        }
        return null;
    }
}
