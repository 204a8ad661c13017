package tasks;

import android.app.Activity;

import com.bumptech.glide.StoreHelpers;

/**
 * Kind 7: the installer check's action; run() opens the app's store page, where it can be
 * installed from, and closes the screen in target.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Activity activity = (Activity) target;
        StoreHelpers.openStorePage(activity, activity.getPackageName(), "");
        activity.finish();
    }
}
