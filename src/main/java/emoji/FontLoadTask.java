package emoji;

import android.content.Context;
import android.os.Process;

import app.tasks.DispatchRunner;

import com.google.android.gms.internal.measurement.Z1_2;

import executors.ThreadConfig;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Loads the emoji font on a background thread of its own (DispatchRunner 4); the callback hears of the outcome. */
public final class FontLoadTask {
    public final Context context;

    public FontLoadTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public void load(Z1_2 callback) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                new ThreadConfig("EmojiFontLoad", Process.THREAD_PRIORITY_BACKGROUND, null));
        executor.execute(new DispatchRunner(this, callback, executor, 4));
    }
}
