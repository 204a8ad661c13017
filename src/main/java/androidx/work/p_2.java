package androidx.work;

/** Hands out target ids: u is the next id, and the caller moves it on after taking it. */
public final class p_2 {
    public int u;

    public p_2(int first) {
        this.u = first;
    }
}
