package app.jobs;

import android.app.Activity;

import base.LoaderActivity;

import com.bumptech.glide.StoreHelpers;

import items.LoadCallback;

import java.util.ArrayList;

import lumo.kanottob.San;
import lumo.kanottob.aenykuomng;

/**
 * Kind 8: the forced update; run() opens the app's store page and closes the screen in target.
 * Kind 9: the app lists' load callback (San or aenykuomng in target): shows the loading state
 * until the apps arrive, then shows them.
 */
public final class SyncHandler implements Runnable, LoadCallback {
    public final int kind;
    public Object target;

    public SyncHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 8) {
            Activity activity = (Activity) target;
            StoreHelpers.openStorePage(activity, activity.getPackageName(), "");
            activity.finish();
        }
    }

    @Override
    public final void onLoadStarted() {
        ((LoaderActivity) target).showLoading();
    }

    @Override
    public final void onLoaded(ArrayList items) {
        if (target instanceof San) {
            ((San) target).adapter.load(items);
        } else {
            aenykuomng activity = (aenykuomng) target;
            activity.allApps = items;
            activity.adapter.items = items;
            activity.adapter.notifyDataSetChanged();
            activity.updateCount();
        }
        ((LoaderActivity) target).hideLoading();
    }

    @Override
    public final void onLoadFailed() {
        // The list stays empty.
        onLoaded(new ArrayList());
    }
}
