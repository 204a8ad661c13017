package androidx.fragment.app;

/** What an effect works for: the change that it is part of. */
public final class EffectInfo {
    public final FragmentChange change;

    public EffectInfo(FragmentChange change) {
        this.change = change;
    }
}
