/*
 * Activity that shows the VPN screen and hands connection work to background tasks on its own
 * lifecycle scope. A start-for-result launcher is registered in the constructor, before the
 * activity is created. When the global AppState flag is on, onCreate builds a new profile, labels
 * it with a decoded string and gives it the static pendingProfile config if one is set. onCreate
 * then launches a LaunchTask, and connect launches a ConnectTask for the profile it is given.
 */
package lumo;

import app.tasks.Profile;
import app.tasks.TaskCallback;

import config.ProfileConfig;

import async.Launcher;

import ui.ConnectTask;
import ui.LaunchTask;

import state.AppState;

import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LifecycleScopes;

import result.ResultLauncher;
import result.ResultRegistry;

import compat.CompatActivity;

import profiles.ProfileFactory;

import text.StringDecoder;

public final class LaunchVpn extends CompatActivity {
    /**
     * Static, so it is shared by every instance; onCreate only reads it, and when it is null the
     * new profile keeps whatever config ProfileFactory gave it.
     */
    public static ProfileConfig pendingProfile;
    public final ResultLauncher permissionLauncher;

    public LaunchVpn() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        ResultRegistry registry = resultRegistry;
        // The counter advances after it is read, so successive registrations get distinct keys
        // such as activity_rq#0 and then activity_rq#1.
        String key = "activity_rq#" + requestCounter.getAndIncrement();
        this.permissionLauncher = registry.register(key, this, contract, new TaskCallback(3, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vpn_screen);

        if (AppState.enabled) {
            final Profile profile = ProfileFactory.newProfile();
            profile.label = StringDecoder.decode(-511164257793L);

            if (pendingProfile != null) {
                profile.config = pendingProfile;
            }
        }

        Launcher.launch(LifecycleScopes.scopeOf(this), null, new LaunchTask(this, null), 3);
    }

    public final void connect(final Profile profile) {
        Launcher.launch(LifecycleScopes.scopeOf(this), null, new ConnectTask(profile, this, null), 3);
    }
}
