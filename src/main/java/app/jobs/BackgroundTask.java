package app.jobs;

import android.os.Handler;
import android.os.Looper;

import app.tasks.Callback;

import java.util.concurrent.Callable;

/** Kind 7: runs an action off the main thread and hands its result to a callback on the main thread. */
public final class BackgroundTask {
    public final int kind;

    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    public final void execute(final Callable action, final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    result = action.call();
                } catch (Exception e) {
                    // A failed action hands on nothing.
                    return;
                }
                final Object value = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(value);
                    }
                });
            }
        }).start();
    }
}
