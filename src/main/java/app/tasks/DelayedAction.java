package app.tasks;

import lumo.kanottob.San;

/** Kind 18: expands the shortcut picker's search view and gives it the focus. */
public final class DelayedAction implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        San activity = (San) target;
        activity.searchView.setIconified(false);
        activity.searchView.requestFocus();
    }
}
