package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.google.android.gms.internal.measurement.LocaleHelpers;

import lumo.R;

import tasks.CallbackHolder;

/**
 * Asks before the app picker closes with unsaved changes. owner and callbackHolder must be set
 * before it is shown; its two buttons are ExitClickListener 0 and 1.
 */
public final class ExitDialog extends Dialog {
    /** Set by the button that exits with the SDK call, so that path runs only once. */
    public boolean dismissed;
    public CallbackHolder callbackHolder;
    public Activity owner;

    public ExitDialog(Activity activity) {
        super(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelpers.applyLanguage(owner);
        setContentView(R.layout.dialog_exit);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Only the two buttons close it.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.exit_save).setOnClickListener(new ExitClickListener(this, 0));
        findViewById(R.id.exit_quit).setOnClickListener(new ExitClickListener(this, 1));
    }
}
