package model;

/** A snapshot version: the time, in whole seconds, at which the server's data was read. */
public final class Version {
    /** No snapshot read yet. */
    public static final Version NONE = new Version(0);

    public final long seconds;

    public Version(long seconds) {
        this.seconds = seconds;
    }
}
