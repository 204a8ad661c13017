/*
 * Checks that PrefStore, a queue kept in SharedPreferences and written through a one-thread
 * executor, serves its head entry back across store instances. Each store is initialised with
 * initStore before load. A stored head that does not split into two fields loads as null.
 */
package app.prefs;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefStoreTest {
    @Test
    public void savedEntriesOutliveTheStore() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("queue-test", Context.MODE_PRIVATE);
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
        PrefStore store = new PrefStore(prefs, executor);
        store.initStore();
        // A store over empty prefs has no head and loads null.
        assertNull(store.load());

        store.save(new PrefEntry("sender", "token"));
        store.save(new PrefEntry("second", "entry"));
        // load returns the oldest entry saved, not the newest, and its serialized form joins both
        // fields with "!".
        assertEquals("sender!token", store.load().serialized);
        // Waiting for the executor to finish its queued work means the writes are in the prefs
        // before a second store reads them.
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));

        PrefStore reopened = new PrefStore(prefs, new ScheduledThreadPoolExecutor(1));
        reopened.initStore();
        PrefEntry head = reopened.load();
        assertEquals("sender", head.first);
        assertEquals("token", head.second);
    }

    @Test
    public void malformedHeadLoadsAsNull() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("queue-bad", Context.MODE_PRIVATE);
        // Under the "queue" key, "a!b!c" splits into three parts rather than two, and the store
        // loads null for it; commit writes at once.
        prefs.edit().putString("queue", "a!b!c").commit();
        PrefStore store = new PrefStore(prefs, new ScheduledThreadPoolExecutor(1));
        store.initStore();
        assertNull(store.load());
    }
}
