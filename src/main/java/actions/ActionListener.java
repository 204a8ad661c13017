package actions;

import app.ui.dialog.ConfirmCallback;

/** Kind 26: the update dialog's confirm button runs the forced-update action (SyncHandler 8). */
public final class ActionListener implements ConfirmCallback {
    public final int kind;
    public final Runnable handler;
    public final Object info;

    public ActionListener(int kind, Runnable handler, Object info) {
        this.kind = kind;
        this.handler = handler;
        this.info = info;
    }

    @Override
    public final void onConfirm() {
        handler.run();
    }
}
