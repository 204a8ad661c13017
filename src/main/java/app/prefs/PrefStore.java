/*
 * Keeps two-part entries in a PrefsQueue backed by SharedPreferences and the given executor.
 * initStore must run before load or save, because store is null until then. All three methods are
 * synchronized on the instance.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.queue.PrefsQueue;

import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class PrefStore {
   public final SharedPreferences prefs;
   public PrefsQueue store;
   public final ScheduledThreadPoolExecutor executor;
   public static WeakReference instanceRef;

   public PrefStore(SharedPreferences prefs, ScheduledThreadPoolExecutor executor) {
      this.executor = executor;
      this.prefs = prefs;
   }

   public final synchronized PrefEntry load() {
      String value = this.store.peek();
      boolean empty = TextUtils.isEmpty(value);
      PrefEntry entry = null;
      if (!empty) {
         // An entry is stored as two parts joined by '!'.
         String[] parts = value.split("!", -1);
         if (parts.length == 2) {
            entry = new PrefEntry(parts[0], parts[1]);
         }
      }

      return entry;
   }

   public final synchronized void initStore() {
      this.store = PrefsQueue.create(this.prefs, this.executor);
   }

   public final synchronized void save(PrefEntry entry) {
      this.store.add(entry.serialized);
   }
}
