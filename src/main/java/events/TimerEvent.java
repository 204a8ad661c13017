package events;

/** The seconds the tunnel has been connected. */
public final class TimerEvent {
    public final long seconds;

    public TimerEvent(long seconds) {
        this.seconds = seconds;
    }
}
