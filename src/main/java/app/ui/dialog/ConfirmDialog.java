/*
 * Shows a title, a message and a confirm/cancel pair from dialog_confirm, with the dialog itself
 * listening to both buttons. Confirm calls the ConfirmCallback and then dismisses; cancel only
 * dismisses. The window animation is reapplied in onStart each time the dialog starts.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.internal.measurement.LocaleHelpers;

import java.util.Objects;

import lumo.R;

/**
 * Two-button dialog. Set title, message and showNegative before it is first shown, because onCreate
 * copies them into the views only once.
 */
public final class ConfirmDialog extends Dialog implements View.OnClickListener {
    public final Activity activity;
    public ConfirmCallback listener;
    public TextView titleView;
    public TextView messageView;
    public TextView confirmButton;
    public TextView cancelButton;
    public CardView cardView;
    /**
     * Both default to empty, so an unset title or message shows as blank text.
     */
    public String title = "", message = "";
    public boolean showNegative = true;

    public ConfirmDialog(Activity activity_) {
        super(activity_);
        activity = activity_;
    }

    @Override
    public final void onClick(View v) {
        // The listener runs before dismiss(), while the dialog is still showing. listener
        // must be set before the confirm view can be clicked.
        if (v.getId() == R.id.confirm_ok) {
            listener.onConfirm();
            dismiss();
        }
        // This is a separate if, not an else, but a view has one id, so at most one branch runs
        // per click.
        if (v.getId() == R.id.confirm_cancel) {
            dismiss();
        }
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is applied to the activity before setContentView, so it takes effect before
        // the layout is inflated.
        LocaleHelpers.applyLanguage(activity);
        setContentView(R.layout.dialog_confirm);
        titleView = findViewById(R.id.confirm_title);
        messageView = findViewById(R.id.confirm_message);
        cardView = findViewById(R.id.confirm_card);
        cancelButton = findViewById(R.id.confirm_cancel);
        confirmButton = findViewById(R.id.confirm_ok);
        titleView.setText(title);
        messageView.setText(message);
        // showNegative shows or hides the whole card view rather than the cancel button itself.
        if (this.showNegative)
            cardView.setVisibility(View.VISIBLE);
        else
            cardView.setVisibility(View.GONE);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public final void onStart() {
        super.onStart();
        Window dialogWindow = getWindow();
        // A dialog without a window fails here with NullPointerException instead of inside
        // setWindowAnimations.
        Objects.requireNonNull(dialogWindow);
        dialogWindow.setWindowAnimations(R.style.DialogAnimation);
    }
}
