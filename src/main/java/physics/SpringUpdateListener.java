package physics;

/** Hears a spring's changes. */
public interface SpringUpdateListener {
    /** Its end value changed. */
    void onEndState(AnimatedSpring spring);

    /** It starts to move after being at rest. */
    void onActivate(AnimatedSpring spring);

    /** It came to rest at its end value. */
    void onRest(AnimatedSpring spring);

    /** It moved one step. */
    void onSpringUpdate(AnimatedSpring spring);
}
