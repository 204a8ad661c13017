/*
 * Handles ExitDialog's two buttons. Each one dismisses, calls prepareExit on the screen held by
 * the dialog's BackPressCallback, disables that callback, fires its enabledChanged hook and then
 * finishes the screen. Action 0 does only that. Any other action first marks the dialog dismissed
 * and calls the registered Back instance, and afterwards posts an AppExitMessage on the default
 * MessageBus.
 */
package app.ui.dialog;

import android.view.View;

import bus.MessageBus;
import functions.Callback;
import messages.AppExitMessage;
import app.screens.BackPressCallback;
import sdk.SdkRegistry;

import com.speedcheck.android.Back;

import lumo.kanottob.aenykuomng;

public final class ExitClickListener implements View.OnClickListener {
    public final int action;
    public final ExitDialog dialog;

    public ExitClickListener(ExitDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ExitDialog dialog = this.dialog;
        switch (action) {
            case 0: {
                if (!dialog.dismissed) {
                    dialog.dismiss();
                    // callbackHolder.callback must hold a BackPressCallback, or this cast throws
                    // ClassCastException.
                    BackPressCallback backPress = (BackPressCallback) dialog.callbackHolder.callback;
                    aenykuomng screen = backPress.activity;
                    screen.prepareExit();
                    // disable the back-press callback and notify its listener
                    backPress.enabled = false;
                    Callback enabledChanged = backPress.enabledChanged;
                    if (enabledChanged != null) {
                        enabledChanged.invoke();
                    }
                    screen.finish();
                }
                return;
            }
            default: {
                if (!dialog.dismissed) {
                    // Setting dismissed first keeps a repeated tap from calling back.b() or
                    // posting the exit message twice.
                    dialog.dismissed = true;
                    Back back = SdkRegistry.back;
                    if (back != null) {
                        back.b();
                    }
                    dialog.dismiss();
                    BackPressCallback backPress = (BackPressCallback) dialog.callbackHolder.callback;
                    aenykuomng screen = backPress.activity;
                    screen.prepareExit();
                    backPress.enabled = false;
                    Callback enabledChanged = backPress.enabledChanged;
                    if (enabledChanged != null) {
                        enabledChanged.invoke();
                    }
                    screen.finish();
                    // The message is posted after finish(), so subscribers hear of the exit once
                    // the screen is already finishing.
                    MessageBus.getDefault().post(new AppExitMessage());
                }
                return;
            }
        }
    }
}
