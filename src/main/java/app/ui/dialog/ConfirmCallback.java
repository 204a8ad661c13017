/*
 * Callback that ConfirmDialog invokes when confirm is tapped, just before it dismisses.
 */
package app.ui.dialog;

public interface ConfirmCallback {
    void onConfirm();
}
