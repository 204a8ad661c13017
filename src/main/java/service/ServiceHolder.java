package service;

import async.TaskScope;

import com.speedcheck.android.Back;

import ui.DispatcherHolder;

/** The speed-check SDK's service side: its scope and, once the app has started it, its instance. */
public final class ServiceHolder {
    public static final TaskScope scope = new TaskScope(DispatcherHolder.dispatcher);
    public static Back instance;
}
