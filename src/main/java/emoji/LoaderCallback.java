package emoji;

import android.graphics.Typeface;

import com.google.android.gms.internal.measurement.Z1_2;

import java.util.concurrent.ThreadPoolExecutor;

/** Passes the load's outcome on to the callback, then shuts the loading executor down. */
public final class LoaderCallback extends Z1_2 {
    public final Z1_2 callback;
    public final ThreadPoolExecutor executor;

    public LoaderCallback(Z1_2 callback, ThreadPoolExecutor executor) {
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
    public void S(Throwable throwable) {
        try {
            callback.S(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
