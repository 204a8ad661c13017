/*
 * Animates one rating star from spring callbacks. A star whose index is below the threshold (the
 * chosen rating) switches to the on image when its spring activates, then follows the spring's
 * position as its horizontal scale. With threshold 3, stars 0 to 2 react and the rest keep the off
 * image set by the click handler. End-state and rest events are ignored.
 */
package app.ui.dialog;

import android.widget.ImageView;

import physics.AnimatedSpring;
import physics.SpringUpdateListener;

import lumo.R;

public final class StarSpringListener implements SpringUpdateListener {
    public final int index;
    public final int threshold;
    public final ImageView star;


    public StarSpringListener(int index, int threshold, ImageView star) {
        this.index = index;
        this.threshold = threshold;
        this.star = star;
    }

    @Override
    public final void onEndState(AnimatedSpring s) {
    }

    @Override
    public final void onActivate(AnimatedSpring s) {
        if (index < threshold) {
            star.setImageResource(R.drawable.ic_star_on);
        }
    }

    @Override
    public final void onRest(AnimatedSpring s) {
    }

    @Override
    public final void onSpringUpdate(AnimatedSpring s) {
        if (index < threshold) {
            float value = (float) s.currentState.position;
            star.setScaleX(value);
        }
    }
}
