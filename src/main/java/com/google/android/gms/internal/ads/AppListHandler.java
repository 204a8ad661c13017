/*
 * Bound to the main looper, so AppListLoader can send messages from any thread and the callback
 * runs on the UI thread.
 */
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.screens.AppListLoader;

import java.util.ArrayList;

/** AppListLoader's handler: delivers its messages (what 0, 1, 2) to its callback on the main thread. */
public final class AppListHandler extends Handler {
    public final AppListLoader loader;

    public AppListHandler(AppListLoader loader) {
        super(Looper.getMainLooper());
        this.loader = loader;
    }

    @Override
    public final void handleMessage(Message msg) {
        items.LoadCallback callback = loader.callback;
        // With no callback set, the message is dropped rather than kept for later.
        if (callback == null) {
            return;
        }
        switch (msg.what) {
            case 0:
                callback.onLoadStarted();
                return;
            case 1:
                // Message 1 carries the loaded items in obj.
                callback.onLoaded((ArrayList) msg.obj);
                return;
            // Message 2, and any other what, counts as a failure.
            default:
                callback.onLoadFailed();
        }
    }
}
