package messaging;

import android.content.SharedPreferences;

import app.tasks.TaskRunner;

import java.io.IOException;
import java.util.concurrent.Executor;

import tasks.TaskSource;

/** Loads the value stored under a key; loading fails when nothing is stored there. */
public final class ValueLoader {
    public final SharedPreferences store;
    public final String key;

    public ValueLoader(SharedPreferences store, String key) {
        this.store = store;
        this.key = key;
    }

    public String load() throws IOException {
        String value = store.getString(key, null);
        if (value == null) {
            throw new IOException("No value stored under " + key);
        }
        return value;
    }

    /** Loads on executor (TaskRunner 11); the source gets the value or the failure. */
    public TaskSource loadAsync(Executor executor) {
        TaskSource source = new TaskSource();
        executor.execute(new TaskRunner(11, this, source));
        return source;
    }
}
