/*
 * A spinner dialog for screens built on BaseActivity: showLoading builds it once and shows it, and
 * hideLoading dismisses it.
 */
package base;

import android.app.Dialog;
import android.widget.ProgressBar;

/** A screen that shows a spinner while its list loads. */
public class LoaderActivity extends BaseActivity {
    public Dialog loadingDialog;

    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            // Back presses can't close it, so only hideLoading does.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here, before the activity goes, keeps a dialog that is still showing from
        // leaking its window.
        hideLoading();
        super.onDestroy();
    }
}
