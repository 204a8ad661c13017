package androidx.work;

/** Hands out target ids: nextId is the next id, and the caller moves it on after taking it. */
public final class TargetIdGenerator {
    public int nextId;

    public TargetIdGenerator(int first) {
        this.nextId = first;
    }
}
