package navigation;

import androidx.activity.OnBackPressedCallback;

/**
 * A back callback that the activity's OnBackPressedDispatcher calls while it is enabled. enabled is
 * the flag: set it, then run enabledChanged, which hands it to the dispatcher.
 */
public abstract class BackCallback extends OnBackPressedCallback {
    public boolean enabled;
    public func.Action enabledChanged = () -> setEnabled(enabled);

    public BackCallback(boolean enabled) {
        super(enabled);
        this.enabled = enabled;
    }

    public abstract void onBack();

    @Override
    public final void handleOnBackPressed() {
        onBack();
    }
}
