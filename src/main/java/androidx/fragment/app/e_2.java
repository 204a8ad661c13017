package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import app.tasks.DispatchRunner;

/** An animation effect of a fragment change; the change counts it among its effects until it ends. */
public final class e_2 {
    public final EffectInfo c;

    public e_2(EffectInfo info) {
        this.c = info;
        info.a.effects.add(this);
    }

    /**
     * Plays animation on view, which stays drawn in container meanwhile. When it ends, the view's
     * transition ends and the change hears that this effect is done (DispatchRunner 2).
     */
    public void start(ViewGroup container, View view, Animation animation) {
        container.startViewTransition(view);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                container.post(new DispatchRunner(container, view, e_2.this, 2));
            }
        });
        view.startAnimation(animation);
    }
}
