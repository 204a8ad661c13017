package app.tasks;

import tasks.CallbackHolder;

/**
 * Kind 22: the exit dialog's way back to the app picker's BackPressCallback. Kind 23: the prompt
 * dialog's way back to the home screen.
 */
public final class ResultCallback extends CallbackHolder {
    public final int kind;

    public ResultCallback(int kind, Object callback) {
        super(callback);
        this.kind = kind;
    }
}
