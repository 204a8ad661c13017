package handlers;

import android.os.Handler;
import android.os.Looper;

import app.tasks.DispatchRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** Runs a callable on an executor and posts its result to a callback on the main thread. */
public final class MainThreadPoster {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void execute(Executor executor, Callable<?> callable, data.ResultCallback callback) {
        executor.execute(new DispatchRunner(this, callable, callback, 5));
    }
}
