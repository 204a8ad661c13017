package physics;

/** Where a spring is and how fast it moves. */
public final class SpringPhysicsState {
    public double position;
    public double velocity;
}
