package androidx.fragment.app;

/** A transition effect of a fragment change; o is true when the change pops the back stack. */
public final class p_2 {
    public final boolean o;

    public p_2(boolean isPop) {
        this.o = isPop;
    }
}
