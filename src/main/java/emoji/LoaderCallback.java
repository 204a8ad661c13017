/*
 * Stands between a loader and the real callback: each outcome is passed on, then the executor is
 * shut down so its thread does not outlive the load.
 */
package emoji;

import android.graphics.Typeface;

import com.google.android.gms.internal.measurement.SharedState;

import java.util.concurrent.ThreadPoolExecutor;

/** Passes the load's outcome on to the callback, then shuts the loading executor down. */
public final class LoaderCallback extends SharedState {
    public final SharedState callback;
    public final ThreadPoolExecutor executor;

    public LoaderCallback(SharedState callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(Typeface typeface) {
        try {
            callback.onLoaded(typeface);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            callback.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
