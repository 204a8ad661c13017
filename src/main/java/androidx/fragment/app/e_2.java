package androidx.fragment.app;

/** An animation effect of a fragment change; the change counts it among its effects until it ends. */
public final class e_2 {
    public final EffectInfo c;

    public e_2(EffectInfo info) {
        this.c = info;
        info.a.effects.add(this);
    }
}
