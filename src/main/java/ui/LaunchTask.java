package ui;

import android.content.Intent;
import android.net.VpnService;

import lumo.LaunchVpn;

import profiles.ProfileFactory;

/** Asks for the VPN permission when Android wants it; else connects the prepared profile. */
public final class LaunchTask implements Runnable {
    public final LaunchVpn activity;
    /** Runs after the task; may be null. */
    public final Runnable completion;

    public LaunchTask(LaunchVpn activity, Runnable completion) {
        this.activity = activity;
        this.completion = completion;
    }

    @Override
    public void run() {
        Intent permission = VpnService.prepare(activity);
        if (permission != null) {
            // The answer comes back to the launcher's callback (TaskCallback 3).
            activity.permissionLauncher.launch(permission);
        } else {
            activity.connect(ProfileFactory.prepared);
        }
        if (completion != null) completion.run();
    }
}
