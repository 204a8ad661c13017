/*
 * Shows dialog_prompt with a close button and a timer view, and starts a 3-second
 * PromptCountdownTimer each time onCreate runs. The close button dismisses at once. The timer view
 * ignores taps until the countdown ends, then becomes a continue button handled by ClickDispatcher
 * kind 1. The dismissed flag is shared with those handlers, so a tap after the continue path has
 * run does nothing.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import base.BaseActivity;

import com.google.android.gms.internal.measurement.LocaleHelpers;

import tasks.CallbackHolder;

import lumo.R;

/**
 * The helper field is not read anywhere in this dialog.
 */
public final class PromptDialog extends Dialog {
    public boolean dismissed;
    public CallbackHolder helper;
    public TextView timerView;
    /**
     * config must be set before the dialog is shown, because onCreate applies its language and the
     * timer reads the continue text from it.
     */
    public BaseActivity config;

    public PromptDialog(Context context) {
        super(context);
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelpers.applyLanguage(config);
        setContentView(R.layout.dialog_prompt);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
        View close = findViewById(R.id.prompt_close);
        close.setOnClickListener(new ClickDispatcher(0, this));
        timerView = findViewById(R.id.prompt_timer);
        timerView.setOnClickListener(new EmptyClickListener());
        // The timer is not stored in a field; it reaches the dialog only through its owner.
        new PromptCountdownTimer(this).start();
    }

    public final void onStart() {
        super.onStart();
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.DialogAnimation);
        }
    }
}
