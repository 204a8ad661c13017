package tasks;

/** app.tasks.Callback under the name phasa uses (kind 24: the language list's presenter). */
public final class SelectionTask extends app.tasks.Callback {
    public SelectionTask(int kind, Object target) {
        super(kind, target);
    }
}
