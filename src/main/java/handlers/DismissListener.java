package handlers;

import app.ui.dialog.ConfirmCallback;

/** Kind 8: the notice dialog's confirm button; the notice is only read, and the dialog closes itself. */
public final class DismissListener implements ConfirmCallback {
    public final int kind;

    public DismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onConfirm() {
        // Nothing to do beyond the dismiss that ConfirmDialog makes after this call.
    }
}
