package events;

/** Another server was picked: the home screen reloads and connects to it. */
public final class ResetEvent {
}
