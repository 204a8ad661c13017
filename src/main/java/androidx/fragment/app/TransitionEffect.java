package androidx.fragment.app;

/** A transition effect of a fragment change; isPop is true when the change pops the back stack. */
public final class TransitionEffect {
    public final boolean isPop;

    public TransitionEffect(boolean isPop) {
        this.isPop = isPop;
    }
}
