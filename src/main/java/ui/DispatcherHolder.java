/*
 * One shared Dispatcher, created at class load, that posts its tasks to the main thread's Handler.
 */
package ui;

import android.os.Handler;
import android.os.Looper;

import async.Dispatcher;

/** The main-thread dispatcher. */
public final class DispatcherHolder {
    public static final Dispatcher dispatcher = new Dispatcher(new Handler(Looper.getMainLooper())::post);
}
