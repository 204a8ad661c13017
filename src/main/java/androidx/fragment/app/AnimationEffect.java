package androidx.fragment.app;

/**
 * An animation effect of a fragment change; the change counts it among its effects until it ends.
 */
public final class AnimationEffect {
    public final EffectInfo info;

    public AnimationEffect(EffectInfo info) {
        this.info = info;
        info.change.effects.add(this);
    }
}
