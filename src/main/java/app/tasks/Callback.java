package app.tasks;

import app.settings.Profile;

/**
 * Kind 8: takes the reply time that BackgroundTask measured for the server in target. Kind 24
 * (SelectionTask): the language list's presenter, the screen in target.
 */
public class Callback {
    public final int kind;
    public final Object target;

    public Callback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Called on the main thread with the action's result. */
    public void onResult(Object result) {
        if (kind == 8) {
            // The row of this server shows it from its next bind.
            ((Profile) target).pingTime = (Integer) result;
        }
    }
}
