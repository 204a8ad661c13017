package functions;

/** Told when a back callback is enabled or disabled. */
public interface Callback {
    void invoke();
}
