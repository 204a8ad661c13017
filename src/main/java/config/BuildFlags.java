package config;

/** True unless the tunnel reports that it is connected. */
public final class BuildFlags {
    public static volatile boolean disconnected = true;
}
