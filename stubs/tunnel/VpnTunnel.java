package tunnel;

import config.BuildFlags;
import config.ProfileConfig;

import eventbus.EventBus;

import events.ConnectionEvent;
import events.TimerEvent;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import state.ConnectionState;

/**
 * Stand-in for the VPN tunnel engine, which this machine lacks. It carries no traffic: it tries a
 * TCP connection to the profile's host and port, reports CONNECTED (or DISCONNECTED when that
 * fails) on the event bus, and then the connected seconds once a second until stopped.
 */
public final class VpnTunnel implements Runnable {
    static VpnTunnel running;

    public final ProfileConfig config;
    public volatile boolean stopped;
    public Thread thread;

    VpnTunnel(ProfileConfig config) {
        this.config = config;
    }

    /** Stops the running tunnel, if any, and starts one for this config. */
    public static synchronized void start(ProfileConfig config) {
        stop();
        running = new VpnTunnel(config);
        running.thread = new Thread(running, "vpn-tunnel");
        running.thread.start();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.stopped = true;
            running.thread.interrupt();
            running = null;
            BuildFlags.disconnected = true;
        }
    }

    @Override
    public void run() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(config.host, config.port), 10000);
        } catch (IOException | RuntimeException e) {
            report(ConnectionState.DISCONNECTED);
            return;
        }
        report(ConnectionState.CONNECTED);
        long seconds = 0;
        while (!stopped) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                return;
            }
            if (!stopped) {
                EventBus.getDefault().post(new TimerEvent(++seconds));
            }
        }
    }

    void report(ConnectionState state) {
        if (stopped) {
            return;
        }
        BuildFlags.disconnected = state != ConnectionState.CONNECTED;
        EventBus.getDefault().post(new ConnectionEvent(state));
    }
}
