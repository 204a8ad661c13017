package physics;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A chain of springs: each spring's end value follows the position of its neighbour nearer to the
 * control spring, so moving the control spring moves the rest one after the other. listeners hold
 * one listener per spring, at the same index.
 */
public final class SpringSequence implements SpringUpdateListener {
    public final SpringRegistry registry = new SpringRegistry();
    public final CopyOnWriteArrayList<AnimatedSpring> springs = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<SpringUpdateListener> listeners = new CopyOnWriteArrayList<>();
    public SpringSettings mainConfig = new SpringSettings(230.2, 19);
    public SpringSettings attachmentConfig = new SpringSettings(338.8, 31);
    public int controlIndex = -1;

    @Override
    public final void onSpringUpdate(AnimatedSpring spring) {
        int index = springs.indexOf(spring);
        int above = index >= controlIndex ? index + 1 : -1;
        int below = index <= controlIndex ? index - 1 : -1;
        if (above >= 0 && above < springs.size()) {
            springs.get(above).setEndValue(spring.currentState.position);
        }
        if (below >= 0 && below < springs.size()) {
            springs.get(below).setEndValue(spring.currentState.position);
        }
        listeners.get(index).onSpringUpdate(spring);
    }

    @Override
    public final void onActivate(AnimatedSpring spring) {
        listeners.get(springs.indexOf(spring)).onActivate(spring);
    }

    @Override
    public final void onRest(AnimatedSpring spring) {
        listeners.get(springs.indexOf(spring)).onRest(spring);
    }

    @Override
    public final void onEndState(AnimatedSpring spring) {
        listeners.get(springs.indexOf(spring)).onEndState(spring);
    }
}
