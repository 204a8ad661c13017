package physics;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A damped spring that moves currentState toward endValue when its registry steps it, and tells
 * its listeners. It is at rest when both its speed and its distance to the end are tiny.
 */
public final class AnimatedSpring {
    public static final double REST_THRESHOLD = 0.005;
    /** The longest single physics step, in seconds. */
    public static final double MAX_STEP = 0.001;
    public static int count;

    public final String id;
    public final SpringRegistry registry;
    public final CopyOnWriteArraySet<SpringUpdateListener> listeners = new CopyOnWriteArraySet<>();
    public final SpringPhysicsState currentState = new SpringPhysicsState();
    /** The state before the last step. */
    public final SpringPhysicsState tempState = new SpringPhysicsState();
    public SpringSettings config;
    public double endValue;
    public boolean wasAtRest = true;

    public AnimatedSpring(SpringRegistry registry) {
        this.registry = registry;
        this.id = "spring:" + count++;
    }

    public final boolean isAtRest() {
        return Math.abs(currentState.velocity) <= REST_THRESHOLD
                && (Math.abs(endValue - currentState.position) <= REST_THRESHOLD || config.tension == 0);
    }

    public final void setEndValue(double value) {
        if (endValue == value && isAtRest()) {
            return;
        }
        endValue = value;
        registry.activateSpring(id);
        for (SpringUpdateListener listener : listeners) {
            listener.onEndState(this);
        }
    }

    /** Moves the spring on by the given seconds, unless it was and is at rest on its end value. */
    public final void advance(double seconds) {
        boolean atRest = isAtRest();
        if (atRest && wasAtRest && currentState.position == endValue) {
            return;
        }
        tempState.position = currentState.position;
        tempState.velocity = currentState.velocity;
        while (seconds > 0) {
            double step = Math.min(seconds, MAX_STEP);
            double force = config.tension * (endValue - currentState.position) - config.friction * currentState.velocity;
            currentState.velocity += force * step;
            currentState.position += currentState.velocity * step;
            seconds -= step;
        }
        if (isAtRest()) {
            currentState.position = endValue;
            currentState.velocity = 0;
            atRest = true;
        }
        boolean activated = wasAtRest;
        wasAtRest = atRest;
        for (SpringUpdateListener listener : listeners) {
            if (activated) {
                listener.onActivate(this);
            }
            listener.onSpringUpdate(this);
            if (atRest) {
                listener.onRest(this);
            }
        }
    }
}
