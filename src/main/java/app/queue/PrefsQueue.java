package app.queue;

import android.content.SharedPreferences;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * A queue of strings kept in SharedPreferences under one key, one entry a line. Each change is
 * written back through the given executor.
 */
public final class PrefsQueue {
    public static final String KEY = "queue";

    public final SharedPreferences prefs;
    public final Executor executor;
    public final ArrayDeque<String> entries = new ArrayDeque<>();

    public PrefsQueue(SharedPreferences prefs, Executor executor) {
        this.prefs = prefs;
        this.executor = executor;
    }

    /** A queue holding what the preferences already keep. */
    public static PrefsQueue create(SharedPreferences prefs, Executor executor) {
        PrefsQueue queue = new PrefsQueue(prefs, executor);
        String stored = prefs.getString(KEY, "");
        for (String entry : stored.split("\n")) {
            if (!entry.isEmpty()) {
                queue.entries.add(entry);
            }
        }
        return queue;
    }

    /** The head of the queue, or null when it is empty. */
    public synchronized String peek() {
        return entries.peek();
    }

    public synchronized void add(String entry) {
        entries.add(entry);
        String joined = String.join("\n", entries);
        executor.execute(() -> prefs.edit().putString(KEY, joined).commit());
    }
}
