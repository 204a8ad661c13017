package messages;

/** The user left the app from an exit dialog. */
public final class AppExitMessage {
}
