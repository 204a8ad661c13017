package runners;

import app.ui.dialog.ConfirmCallback;

/** Kind 9: the installer dialog's confirm button runs the installer check's action. */
public final class DeferredListener implements ConfirmCallback {
    public final int kind;
    public final Runnable action;

    public DeferredListener(int kind, Runnable action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onConfirm() {
        action.run();
    }
}
