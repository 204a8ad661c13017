package app.tasks;

/** Why a target is listened to. */
public enum Purpose {
    /** A query that a view listens to. */
    LISTEN
}
