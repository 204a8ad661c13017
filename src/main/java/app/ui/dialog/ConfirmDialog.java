package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.internal.measurement.x1_2;

import java.util.Objects;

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
        if (v.getId() == 2131231263) {
            listener.onConfirm();
            dismiss();
        }
        // The cancel view only dismisses and never reaches the listener.
        if (v.getId() == 2131231262) {
            dismiss();
        }
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x1_2.D(activity);
        setContentView(2131427362);
        titleView = findViewById(2131231278);
        messageView = findViewById(2131231266);
        cardView = findViewById(2131231165);
        cancelButton = findViewById(2131231262);
        confirmButton = findViewById(2131231263);
        titleView.setText(title);
        messageView.setText(message);
        // GONE rather than INVISIBLE, so a hidden card takes no layout space.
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
        // Fails fast with a NullPointerException if the dialog has no window.
        Objects.requireNonNull(dialogWindow);
        dialogWindow.setWindowAnimations(2131820845);
    }
}
