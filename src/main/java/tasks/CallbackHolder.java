package tasks;

/** Keeps the object that a dialog hands its outcome back to. */
public class CallbackHolder {
    public final Object callback;

    public CallbackHolder(Object callback) {
        this.callback = callback;
    }
}
