package func;

/** functions.Callback under the name BackPressCallback uses; run() is invoke(). */
public interface Action extends functions.Callback {
    default void run() {
        invoke();
    }
}
