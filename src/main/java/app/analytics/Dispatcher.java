package app.analytics;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the tracker's jobs one after another on its looper's thread.
 */
public class Dispatcher extends Handler {
    public Dispatcher(Looper looper) {
        super(looper);
    }
}
