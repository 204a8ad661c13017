package app.tasks;

/** Filled in place when a target is allocated: its new id and state. */
public final class TargetAllocation {
    public int targetId;
    public SessionState state;
}
