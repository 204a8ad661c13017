package physics;

/** How a spring pulls toward its end value (tension) and how much it is slowed (friction). */
public final class SpringSettings {
    public final double tension;
    public final double friction;

    public SpringSettings(double tension, double friction) {
        this.tension = tension;
        this.friction = friction;
    }
}
