package menu;

import androidx.preference.Preference;

/**
 * What opens a preference's list: it names the preference that the list writes.
 */
public class PreferenceOwner {
    public final Preference preference;

    public PreferenceOwner(Preference preference) {
        this.preference = preference;
    }
}
