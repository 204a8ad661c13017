package callbacks;

import android.content.Intent;

import app.settings.Profile;

import config.ProfileConfig;

import core.ResultListener;

import lumo.LaunchVpn;
import lumo.kanottob.heuon;

/** After the connect ad: hands the chosen server to the VPN screen and starts it. */
public final class AdCallback implements ResultListener {
    public final heuon activity;
    /** The network type heuon found: 2 WiFi, 1 cellular, 3 VPN, 0 other. */
    public final int type;
    public final Profile profile;

    public AdCallback(heuon activity, int type, Profile profile) {
        this.activity = activity;
        this.type = type;
        this.profile = profile;
    }

    /** Goes on whether or not the ad showed. */
    public void proceed(boolean shown) {
        LaunchVpn.pendingProfile = new ProfileConfig(profile.host, profile.port);
        activity.startActivity(new Intent(activity, LaunchVpn.class));
    }

    @Override
    public void onResult(boolean shown) {
        proceed(shown);
    }
}
