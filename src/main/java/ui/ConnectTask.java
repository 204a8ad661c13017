package ui;

import app.tasks.Profile;

import eventbus.EventBus;

import events.ConnectionEvent;

import lumo.LaunchVpn;

import state.ConnectionState;

import tunnel.VpnTunnel;

/**
 * Starts the tunnel for the profile and closes the VPN screen; the tunnel reports its state on the
 * event bus. Without a profile to connect it reports DISCONNECTED.
 */
public final class ConnectTask implements Runnable {
    public final Profile profile;
    public final LaunchVpn activity;
    /** Runs after the task; may be null. */
    public final Runnable completion;

    public ConnectTask(Profile profile, LaunchVpn activity, Runnable completion) {
        this.profile = profile;
        this.activity = activity;
        this.completion = completion;
    }

    @Override
    public void run() {
        if (profile == null || profile.config == null) {
            EventBus.getDefault().post(new ConnectionEvent(ConnectionState.DISCONNECTED));
        } else {
            VpnTunnel.start(profile.config);
        }
        activity.finish();
        if (completion != null) completion.run();
    }
}
