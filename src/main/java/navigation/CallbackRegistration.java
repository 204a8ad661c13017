package navigation;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/** Keeps a back callback in the host's back dispatcher while the host is started, and drops it for good when the host is destroyed. */
public final class CallbackRegistration implements LifecycleEventObserver {
    public final BackCallback callback;
    public final ComponentHost host;

    public CallbackRegistration(BackCallback callback, ComponentHost host) {
        this.callback = callback;
        this.host = host;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            host.getOnBackPressedDispatcher().addCallback(callback);
        } else if (event == Lifecycle.Event.ON_STOP) {
            callback.remove();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            callback.remove();
        }
    }
}
