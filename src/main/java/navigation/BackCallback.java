package navigation;

import androidx.activity.OnBackPressedCallback;

/**
 * A back callback that the activity's OnBackPressedDispatcher calls while it is enabled. a is the
 * enabled flag: set it, then run c, which hands it to the dispatcher.
 */
public abstract class BackCallback extends OnBackPressedCallback {
    public boolean a;
    public func.Action c = () -> setEnabled(a);

    public BackCallback(boolean enabled) {
        super(enabled);
        this.a = enabled;
    }

    public abstract void onBack();

    @Override
    public final void handleOnBackPressed() {
        onBack();
    }
}
