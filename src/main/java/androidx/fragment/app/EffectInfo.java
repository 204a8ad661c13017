package androidx.fragment.app;

/** What an effect works for: the change (a) that it is part of. */
public final class EffectInfo {
    public final E0_2 a;

    public EffectInfo(E0_2 change) {
        this.a = change;
    }
}
